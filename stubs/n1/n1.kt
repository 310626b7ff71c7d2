// Stands in for the AWS SDK's error deserializers shared by the identity and user-pool clients: case n builds its exception.
package n1

class h_2(private val n: Int) {
    suspend fun a(context: aws.smithy.kotlin.runtime.operation.ExecutionContext, call: O1.l_2): V0.q_2 {
        val message = A1.b_2.a(call.m.b, M1.c_2.v(call.m.c)).b
        // A case number not listed throws IllegalArgumentException; the SDK instead has one
        // deserializer class per error.
        return when (n) {
            0 -> m1.InternalErrorException(message)
            1 -> m1.InvalidIdentityPoolConfigurationException(message)
            2 -> m1.InvalidParameterException(message)
            4 -> m1.NotAuthorizedException(message)
            5 -> m1.ResourceConflictException(message)
            6 -> m1.ResourceNotFoundException(message)
            7 -> m1.TooManyRequestsException(message)
            8 -> s1.AliasExistsException(message)
            12 -> s1.CodeMismatchException(message)
            19 -> s1.ExpiredCodeException(message)
            20 -> s1.ForbiddenException(message)
            27 -> s1.InternalErrorException(message)
            29 -> s1.InvalidLambdaResponseException(message)
            else -> throw IllegalArgumentException("no error case $n")
        }
    }
}
