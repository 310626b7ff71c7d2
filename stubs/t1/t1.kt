// Stands in for the AWS SDK's user-pool error deserializers (case n builds its exception) and the parse-error kind.
package t1

import s1.*

class Y_2(private val n: Int) {
    suspend fun a(context: aws.smithy.kotlin.runtime.operation.ExecutionContext, call: O1.l_2): V0.q_2 {
        val message = A1.b_2.a(call.m.b, M1.c_2.v(call.m.c)).b
        return when (n) {
            0 -> InvalidParameterException(message)
            1 -> InvalidPasswordException(message)
            2 -> InvalidSmsRoleAccessPolicyException(message)
            3 -> InvalidSmsRoleTrustRelationshipException(message)
            4 -> InvalidUserPoolConfigurationException(message)
            5 -> LimitExceededException(message)
            8 -> NotAuthorizedException(message)
            9 -> PasswordResetRequiredException(message)
            11 -> ResourceNotFoundException(message)
            17 -> TooManyFailedAttemptsException(message)
            18 -> TooManyRequestsException(message)
            20 -> UnexpectedLambdaException(message)
            25 -> UserLambdaValidationException(message)
            26 -> UserNotConfirmedException(message)
            27 -> UserNotFoundException(message)
            else -> throw IllegalArgumentException("no error case $n")
        }
    }
}

// what a parser found wrong with its input
abstract class I0_2
