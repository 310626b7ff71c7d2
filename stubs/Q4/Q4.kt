// Stands in for the channel overflow policy: kotlinx.coroutines' own BufferOverflow.
package Q4

typealias a_2 = kotlinx.coroutines.channels.BufferOverflow
