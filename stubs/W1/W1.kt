// Stands in for the smithy-kotlin runtime's adapters between its source and okio's raw source.
package W1

class g_2(@JvmField val l: n5.F_2) : V1.z_2 {
    override fun a(sink: V1.o_2, limit: Long): Long = l.a(sink.l, limit)
}

class i_2(private val source: V1.z_2) : n5.F_2 {
    override fun a(sink: n5.i_2, byteCount: Long): Long = source.a(V1.o_2(sink), byteCount)
}
