// Stands in for the AWS SDK's Cognito identity model: the service exception and its error classes.
package m1

open class a_2(message: String?, cause: Throwable? = null) : V0.q_2(message, cause)

class ExternalServiceException(message: String?) : a_2(message)
class InternalErrorException(message: String?) : a_2(message)
class InvalidIdentityPoolConfigurationException(message: String?) : a_2(message)
class InvalidParameterException(message: String?) : a_2(message)
class NotAuthorizedException(message: String?) : a_2(message)
class ResourceConflictException(message: String?) : a_2(message)
class ResourceNotFoundException(message: String?) : a_2(message)
class TooManyRequestsException(message: String?) : a_2(message)
