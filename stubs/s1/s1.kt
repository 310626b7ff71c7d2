// Stands in for the AWS SDK's Cognito user-pool model: challenge names, the service exception and its error classes.
package s1

abstract class z_2(@JvmField val a: String)

class u_2 private constructor() : z_2("PASSWORD_VERIFIER") { companion object { @JvmField val b = u_2() } }
class x_2 private constructor() : z_2("SMS_MFA") { companion object { @JvmField val b = x_2() } }
class y_2 private constructor() : z_2("SOFTWARE_TOKEN_MFA") { companion object { @JvmField val b = y_2() } }
class r_2 private constructor() : z_2("DEVICE_SRP_AUTH") { companion object { @JvmField val b = r_2() } }
class t_2 private constructor() : z_2("NEW_PASSWORD_REQUIRED") { companion object { @JvmField val b = t_2() } }
class s private constructor() : z_2("MFA_SETUP") { companion object { @JvmField val b = s() } }
class p_2 private constructor() : z_2("CUSTOM_CHALLENGE") { companion object { @JvmField val b = p_2() } }
class w_2 private constructor() : z_2("SELECT_MFA_TYPE") { companion object { @JvmField val b = w_2() } }
class o_2 private constructor() : z_2("ADMIN_NO_SRP_AUTH") { companion object { @JvmField val b = o_2() } }
class q_2 private constructor() : z_2("DEVICE_PASSWORD_VERIFIER") { companion object { @JvmField val b = q_2() } }

// a challenge name this model does not know, keeping its value
class v_2(value: String) : z_2(value)

open class H_2(message: String?, cause: Throwable? = null) : V0.q_2(message, cause)

class AliasExistsException(message: String?) : H_2(message)
class CodeMismatchException(message: String?) : H_2(message)
class ExpiredCodeException(message: String?) : H_2(message)
class ForbiddenException(message: String?) : H_2(message)
class InternalErrorException(message: String?) : H_2(message)
class InvalidLambdaResponseException(message: String?) : H_2(message)
class InvalidParameterException(message: String?) : H_2(message)
class InvalidPasswordException(message: String?) : H_2(message)
class InvalidSmsRoleAccessPolicyException(message: String?) : H_2(message)
class InvalidSmsRoleTrustRelationshipException(message: String?) : H_2(message)
class InvalidUserPoolConfigurationException(message: String?) : H_2(message)
class LimitExceededException(message: String?) : H_2(message)
class NotAuthorizedException(message: String?) : H_2(message)
class PasswordResetRequiredException(message: String?) : H_2(message)
class ResourceNotFoundException(message: String?) : H_2(message)
class TooManyFailedAttemptsException(message: String?) : H_2(message)
class TooManyRequestsException(message: String?) : H_2(message)
class UnexpectedLambdaException(message: String?) : H_2(message)
class UserLambdaValidationException(message: String?) : H_2(message)
class UserNotConfirmedException(message: String?) : H_2(message)
class UserNotFoundException(message: String?) : H_2(message)
