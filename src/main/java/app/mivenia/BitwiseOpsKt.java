/*
 * Private inline byte and short versions of and, or, xor and bitwise inverse. Each one widens its
 * operands to int, as Java does for all arithmetic on these types, and applies the operator. It
 * then casts the result back, which keeps only the low 8 or 16 bits.
 */
package app.mivenia;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitwiseOpsKt {
   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final byte andByte(byte value, byte other) {
      // Sign extension does not change the result: (byte)0x80 & (byte)0xFF becomes -128 & -1 as
      // ints, which is -128, that is 0x80 again.
      return (byte)(value & other);
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final short andShort(short value, short other) {
      return (short)(value & other);
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final byte orByte(byte value, byte other) {
      return (byte)(value | other);
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final short orShort(short value, short other) {
      return (short)(value | other);
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final byte xorByte(byte value, byte other) {
      return (byte)(value ^ other);
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final short xorShort(short value, short other) {
      return (short)(value ^ other);
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final byte invByte(byte value) {
      // Example: invByte(0) gives the int -1, and the cast keeps it as byte -1, with all bits set.
      return (byte)~value;
   }

   @SinceKotlin(
           version = "1.1"
   )
   @InlineOnly
   private static final short invShort(short value) {
      return (short)~value;
   }
}
