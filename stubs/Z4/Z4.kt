// Stands in for OkHttp's header builder: names and values in one flat list.
package Z4

class v_2 {
    @JvmField
    val a = ArrayList<String>()
}
