// Stands in for the AWS SDK's identity error deserializers: case n builds its exception.
package C0

class i_2(private val n: Int) {
    suspend fun a(context: aws.smithy.kotlin.runtime.operation.ExecutionContext, call: O1.l_2): V0.q_2 {
        val message = A1.b_2.a(call.m.b, M1.c_2.v(call.m.c)).b
        return when (n) {
            27 -> m1.ExternalServiceException(message)
            else -> throw IllegalArgumentException("no error case $n")
        }
    }
}
