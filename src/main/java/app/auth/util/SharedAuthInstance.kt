/*
 * Declares an empty class with no members, state or behaviour.
 */
package app.auth.util

class SharedAuthInstance
