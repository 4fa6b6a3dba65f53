/*
 * Builds a fixed table of 30 symbol layouts, each holding its number, overall width and height,
 * data width and height, and an error-correction descriptor. Each entry derives its total codeword
 * count from that descriptor when it is constructed. Callers look up a layout in VERSIONS and read
 * its public final fields. Nothing is recomputed later, so totalCodewords stays as it was when the
 * entry was built.
 */
package app.qrcode;

import com.google.android.gms.internal.ads.ob;
import com.google.android.gms.internal.ads.vr0;

public final class Version {
   public final int versionNumber;
   public final vr0 ecBlocks;
   public final int totalCodewords;
   public final int dataWidth;
   public final int dataHeight;
   public final int width;
   public final int height;
   /**
    * Entries are listed in ascending number, so VERSIONS[n - 1] holds number n for n from 1 to 30.
    * Numbers 1 to 24 are square, while 25 to 30 have a width different from their height. In every
    * entry the data width is at least 2 less than the width. Entry 24 alone uses the descriptor
    * constructor that takes two ob arguments.
    */
   public static final Version[] VERSIONS = new Version[]{new Version(1, 10, 10, 8, 8, new vr0(5, new ob(1, 3), 0)), new Version(2, 12, 12, 10, 10, new vr0(7, new ob(1, 5), 0)), new Version(3, 14, 14, 12, 12, new vr0(10, new ob(1, 8), 0)), new Version(4, 16, 16, 14, 14, new vr0(12, new ob(1, 12), 0)), new Version(5, 18, 18, 16, 16, new vr0(14, new ob(1, 18), 0)), new Version(6, 20, 20, 18, 18, new vr0(18, new ob(1, 22), 0)), new Version(7, 22, 22, 20, 20, new vr0(20, new ob(1, 30), 0)), new Version(8, 24, 24, 22, 22, new vr0(24, new ob(1, 36), 0)), new Version(9, 26, 26, 24, 24, new vr0(28, new ob(1, 44), 0)), new Version(10, 32, 32, 14, 14, new vr0(36, new ob(1, 62), 0)), new Version(11, 36, 36, 16, 16, new vr0(42, new ob(1, 86), 0)), new Version(12, 40, 40, 18, 18, new vr0(48, new ob(1, 114), 0)), new Version(13, 44, 44, 20, 20, new vr0(56, new ob(1, 144), 0)), new Version(14, 48, 48, 22, 22, new vr0(68, new ob(1, 174), 0)), new Version(15, 52, 52, 24, 24, new vr0(42, new ob(2, 102), 0)), new Version(16, 64, 64, 14, 14, new vr0(56, new ob(2, 140), 0)), new Version(17, 72, 72, 16, 16, new vr0(36, new ob(4, 92), 0)), new Version(18, 80, 80, 18, 18, new vr0(48, new ob(4, 114), 0)), new Version(19, 88, 88, 20, 20, new vr0(56, new ob(4, 144), 0)), new Version(20, 96, 96, 22, 22, new vr0(68, new ob(4, 174), 0)), new Version(21, 104, 104, 24, 24, new vr0(56, new ob(6, 136), 0)), new Version(22, 120, 120, 18, 18, new vr0(68, new ob(6, 175), 0)), new Version(23, 132, 132, 20, 20, new vr0(62, new ob(8, 163), 0)), new Version(24, 144, 144, 22, 22, new vr0(new ob(8, 156), new ob(2, 155))), new Version(25, 8, 18, 6, 16, new vr0(7, new ob(1, 5), 0)), new Version(26, 8, 32, 6, 14, new vr0(11, new ob(1, 10), 0)), new Version(27, 12, 26, 10, 24, new vr0(14, new ob(1, 16), 0)), new Version(28, 12, 36, 10, 16, new vr0(18, new ob(1, 22), 0)), new Version(29, 16, 36, 14, 16, new vr0(24, new ob(1, 32), 0)), new Version(30, 16, 48, 14, 22, new vr0(28, new ob(1, 49), 0))};

   public Version(int versionNumber, int width, int height, int dataWidth, int dataHeight, vr0 ecBlocks) {
      this.versionNumber = versionNumber;
      this.width = width;
      this.height = height;
      this.dataWidth = dataWidth;
      this.dataHeight = dataHeight;
      this.ecBlocks = ecBlocks;
      int total = 0;
      int ecCodewords = ecBlocks.b;
      // The descriptor's c member is cast to an ob array, so construction fails with a
      // ClassCastException if it holds anything else.
      ob[] ecBlockArray = (ob[])ecBlocks.c;
      ob[] blocks = ecBlockArray;
      int numEcBlockArray = ecBlockArray.length;

      // Each block group contributes (data codewords + EC codewords) per block, times its block count
      for(int blockIndex = 0; blockIndex < numEcBlockArray; ++blockIndex) {
         ob ecBlock = blocks[blockIndex];
         // For instance, with ecCodewords of 5 and a single array entry whose b is 2 and c is 10,
         // total becomes 2 * (10 + 5) = 30.
         total += ecBlock.b * (ecBlock.c + ecCodewords);
      }

      this.totalCodewords = total;
   }

   @Override
   public final String toString() {
      // Only the number is printed, so version 7 renders as "7".
      return String.valueOf(this.versionNumber);
   }
}
