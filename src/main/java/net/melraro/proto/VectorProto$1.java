/*
 * Declares an empty class with package access and no state or behavior.
 */
package net.melraro.proto;

class VectorProto$1 {}
