// Stands in for Tink's shaded protobuf exception for invalid protocol buffer data.
package com.google.crypto.tink.shaded.protobuf

import java.io.IOException

class G_2(message: String?) : IOException(message)
