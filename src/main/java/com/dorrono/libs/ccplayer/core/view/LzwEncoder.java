/*
 * Compresses a one-byte-per-pixel array into GIF-style LZW image data. encode writes the minimum
 * code size byte, compress turns pixels into variable-width codes, and output packs those codes
 * low bit first into length-prefixed chunks of at most 254 bytes, ending with a zero terminator
 * byte. Pixels are read in order through readPixel using remaining and pos, which encode resets.
 * Codes grow from initBits up to 12 bits. Once all 4096 codes are used, the table is cleared and a
 * clear code is sent.
 */
package com.dorrono.libs.ccplayer.core.view;

import java.io.IOException;
import java.io.OutputStream;

class LzwEncoder {

    /**
     * The table is open-addressed: slots are found by a hash of the (prefix code, next pixel) pair
     * and probed with a secondary step when they collide.
     */
    static final int HSIZE = 5003; // 80% occupancy
    static final int BITS = 12;
    private static final int EOF = -1;
    int maxBits = BITS; // max # bits/code
    int maxMaxCode = 1 << BITS; // should NEVER generate this code
    /**
     * hashTab holds the fcode key of each slot, or -1 when the slot is empty; codeTab holds the
     * code assigned to that same slot.
     */
    int[] hashTab = new int[HSIZE];
    int[] codeTab = new int[HSIZE];
    int tableSize = HSIZE; // hash table size
    int freeEnt = 0; // first unused entry
    /**
     * Set by resetTable so that the next output call, after writing the clear code at the old
     * width, drops codeSize back to initBits.
     */
    boolean clearFlag = false;
    /**
     * curAccum holds bits not yet written, and curBitCount says how many of its low bits are
     * valid.
     */
    int curAccum = 0;
    int curBitCount = 0;
    /**
     * masks[k] keeps the low k bits; output uses it to drop stale bits above curBitCount.
     */
    int[] masks = {
            0x0000,
            0x0001,
            0x0003,
            0x0007,
            0x000F,
            0x001F,
            0x003F,
            0x007F,
            0x00FF,
            0x01FF,
            0x03FF,
            0x07FF,
            0x0FFF,
            0x1FFF,
            0x3FFF,
            0x7FFF,
            0xFFFF};
    /**
     * Flushed at 254 bytes, so each written chunk is a count byte followed by at most 254 data
     * bytes.
     */
    byte[] accum = new byte[256];
    int codeSize;
    int maxCode;
    int initBits;
    int clearCode;
    int eofCode;
    int bufCount;
    private int imgW;
    private int imgH;
    private byte[] pixels;
    private int remaining;
    private int pos;
    private int minCodeSize;

    LzwEncoder(int width, int height, byte[] pixels, int color_depth) {
        imgW = width;
        imgH = height;
        this.pixels = pixels;
        // Codes need at least 2 bits, so a depth of 1 still gives a minimum code size of 2 and a
        // clear code of 4.
        minCodeSize = Math.max(2, color_depth);
    }

    // Fetch the next pixel from the image
    private int readPixel() {
        if (remaining == 0) return EOF;
        else {
            --remaining;
            byte pix = pixels[pos++];
            // Masking turns the signed byte into 0..255, which keeps -1 free to mean EOF.
            return pix & 0xff;
        }
    }

    final int maskFor(int bits) {
        return (1 << bits) - 1;
    }

    void appendByte(byte c, OutputStream os) throws IOException {
        accum[bufCount++] = (byte) c;
        if (bufCount >= 254) flushChunk(os);
    }

    void resetTable(OutputStream os) throws IOException {
        clearHash(tableSize);
        freeEnt = clearCode + 2;
        clearFlag = true;
        output(clearCode, os);
    }

    void clearHash(int hsize) {
        for (int i = 0; i < hsize; ++i) hashTab[i] = -1;
    }

    void compress(int init_bits, OutputStream os) throws IOException {
        int fcode;
        int i;
        int c;
        int ent;
        int disp;
        int hsize_reg;
        int hshift;

        // initial bits
        initBits = init_bits;

        // Set up the necessary values
        clearFlag = false;
        codeSize = initBits;
        maxCode = maskFor(codeSize);

        // Example: init_bits 9 (depth 8) gives clearCode 256, eofCode 257 and first free code 258,
        // with codeSize starting at 9 and maxCode at 511.
        eofCode = (clearCode = 1 << (init_bits - 1)) + 1;
        freeEnt = clearCode + 2;

        // Clear packet
        bufCount = 0;

        ent = readPixel();

        hshift = 0;
        // With tableSize 5003 the loop doubles four times before passing 65536, so hshift ends as
        // 4. The index (c << 4) ^ ent is then at most 4095 and stays inside the table.
        for (fcode = tableSize; fcode < 65536; fcode *= 2) ++hshift;
        hshift = 8 - hshift; // set hash code range
        hsize_reg = tableSize;
        clearHash(hsize_reg); // clear hash table

        // The stream starts with a clear code so the decoder begins with a fresh table.
        output(clearCode, os);

        outer_loop:
        while ((c = readPixel()) != EOF) {
            // fcode places the pixel above the 12 bits of the prefix code, giving one key per
            // (prefix, pixel) pair.
            fcode = (c << maxBits) + ent;
            i = (c << hshift) ^ ent; // xor hashing
            // A hit means prefix plus pixel is already a known string, so it becomes the new
            // prefix and nothing is written yet.
            if (hashTab[i] == fcode) {
                ent = codeTab[i];
                continue;
            } else if (hashTab[i] >= 0) // non-empty slot
            {
                // On a collision, step backwards by hsize_reg - i, wrapping around, until the key
                // is found or an empty slot ends the search. That empty slot's index i is then
                // used below for the new entry. When i is 0 the step would equal the table size,
                // so 1 is used instead.
                disp = hsize_reg - i; // secondary hash
                if (i == 0) disp = 1;
                do {
                    if ((i -= disp) < 0) i += hsize_reg;
                    if (hashTab[i] == fcode) {
                        ent = codeTab[i];
                        continue outer_loop;
                    }
                } while (hashTab[i] >= 0);
            }
            // No match: emit the code for the longest known string and start a new string with the
            // current pixel.
            output(ent, os);
            ent = c;
            // Codes up to 4095 are added; once freeEnt reaches 4096 the table is cleared instead
            // of growing past 12 bits.
            if (freeEnt < maxMaxCode) {
                codeTab[i] = freeEnt++; // code -> hashtable
                hashTab[i] = fcode;
            } else resetTable(os);
        }

        // Put out the final code.
        output(ent, os);
        // The eof code makes output flush the partial byte and the last chunk.
        output(eofCode, os);
    }

    void encode(OutputStream os) throws IOException {
        os.write(minCodeSize); // write "initial code size" byte
        remaining = imgW * imgH; // reset navigation variables
        pos = 0;
        // The first code width is one more than the minimum code size, leaving room for the clear
        // and eof codes.
        compress(minCodeSize + 1, os);
        os.write(0); // write block terminator
    }

    void flushChunk(OutputStream os) throws IOException {
        if (bufCount > 0) {
            os.write(bufCount);
            os.write(accum, 0, bufCount);
            bufCount = 0;
        }
    }

    /**
     * n_bits carries the code value itself; it is written codeSize bits wide, placed above the
     * pending bits.
     */
    void output(int n_bits, OutputStream os) throws IOException {
        curAccum &= masks[curBitCount];

        if (curBitCount > 0) curAccum |= (n_bits << curBitCount);
        else curAccum = n_bits;

        curBitCount += codeSize;

        // Whole bytes leave low-order first, and up to 7 bits stay in curAccum for the next code.
        while (curBitCount >= 8) {
            appendByte((byte) (curAccum & 0xff), os);
            curAccum >>= 8;
            curBitCount -= 8;
        }

        // If the next entry is going to be too big for the code size,
        // then increase it, if possible.
        if (freeEnt > maxCode || clearFlag) {
            // The width change applies to the next code, not this one. For example, at codeSize 9,
            // once freeEnt passes 511 the following codes use 10 bits. At 12 bits maxCode becomes
            // 4096, which freeEnt never exceeds, so the width stops growing.
            if (clearFlag) {
                maxCode = maskFor(codeSize = initBits);
                clearFlag = false;
            } else {
                ++codeSize;
                if (codeSize == maxBits) maxCode = maxMaxCode;
                else maxCode = maskFor(codeSize);
            }
        }

        // After the eof code, the remaining bits are padded out to a whole byte and everything
        // buffered is written.
        if (n_bits == eofCode) {
            // At EOF, write the rest of the buffer.
            while (curBitCount > 0) {
                appendByte((byte) (curAccum & 0xff), os);
                curAccum >>= 8;
                curBitCount -= 8;
            }

            flushChunk(os);
        }
    }
}
