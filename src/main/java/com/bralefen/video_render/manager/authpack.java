/*
 * Rebuilds a fixed 1254-byte array one position at a time. For each index, buildKey writes
 * candidate values in turn and calls sha1Prefix, which takes the first four bytes of the SHA-1
 * digest of the whole array. The search stops at the first candidate whose digest prefix equals
 * the expected constant. Each expected value therefore depends on every earlier index already
 * holding its found value and on every later index still being zero. This means the 1254 searches
 * must run strictly in order from index 0 to 1253. Both methods are static, and no state is kept
 * between calls.
 */
package com.bralefen.video_render.manager;

import java.security.MessageDigest;

/**
 * Has only static methods and no fields, so nothing is shared between calls or threads except the
 * arrays callers pass in.
 */
public class authpack {
    // Each byte is found by trying every value in its range until the SHA-1 prefix
    // of the buffer so far matches the expected value.
    public static byte[] buildKey() {
        // Java zero-fills a new array, and every expected constant below relies on the untouched
        // tail being zero; the length fixes the digest input size at 1254 bytes.
        byte[] key = new byte[1254];
        // i and j are reused by every loop; j only carries the latest digest prefix to the
        // comparison, and i is never read after a loop ends.
        int i, j;

        // Fourteen candidates, 114 to 127; no match leaves 127. At this point only key[0] can be
        // nonzero, so the digest covers it plus 1253 zero bytes.
        for(i = 114;i < 128;i++) {
            // The cast keeps the value: (byte)-17, for example, stores bit pattern 0xEF, which
            // still reads back as -17.
            key[0] = (byte)i;
            // The whole array is hashed again on every candidate, which makes each try a 1254-byte
            // SHA-1 computation.
            j = sha1Prefix(key);
            // On the first equal prefix the loop breaks, leaving key[0] at that candidate; a later
            // candidate is never tried once one matches.
            if(j == 2079717949){
                break;
            }
        }
        // 14 candidates, -17 to -4; no match leaves -4.
        for(i = -17;i < -3;i++) {
            key[1] = (byte)i;
            j = sha1Prefix(key);
            if(j == 55468521){
                break;
            }
        }
        // 8 candidates, 38 to 45; no match leaves 45.
        for(i = 38;i < 46;i++) {
            key[2] = (byte)i;
            j = sha1Prefix(key);
            if(j == -92667729){
                break;
            }
        }
        // 21 candidates, 65 to 85; no match leaves 85.
        for(i = 65;i < 86;i++) {
            key[3] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1351147988){
                break;
            }
        }
        // 26 candidates, 56 to 81; no match leaves 81.
        for(i = 56;i < 82;i++) {
            key[4] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1856268138){
                break;
            }
        }
        // 8 candidates, 93 to 100; no match leaves 100.
        for(i = 93;i < 101;i++) {
            key[5] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1431133423){
                break;
            }
        }
        // 26 candidates, -39 to -14; no match leaves -14.
        for(i = -39;i < -13;i++) {
            key[6] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1115113132){
                break;
            }
        }
        // 18 candidates, -78 to -61; no match leaves -61.
        for(i = -78;i < -60;i++) {
            key[7] = (byte)i;
            j = sha1Prefix(key);
            if(j == 828237938){
                break;
            }
        }
        // 13 candidates, -76 to -64; no match leaves -64.
        for(i = -76;i < -63;i++) {
            key[8] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2131881127){
                break;
            }
        }
        // 15 candidates, 55 to 69; no match leaves 69.
        for(i = 55;i < 70;i++) {
            key[9] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1008066421){
                break;
            }
        }
        // 18 candidates, 61 to 78; no match leaves 78.
        for(i = 61;i <  79;i++) {
            key[10] = (byte)i;
            j = sha1Prefix(key);
            if(j == 661137908){
                break;
            }
        }
        // 25 candidates, -109 to -85; no match leaves -85.
        for(i = -109;i < -84;i++) {
            key[11] = (byte)i;
            j = sha1Prefix(key);
            if(j == 961668374){
                break;
            }
        }
        // 17 candidates, 111 to 127; no match leaves 127.
        for(i = 111;i < 128;i++) {
            key[12] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1830401833){
                break;
            }
        }
        // 16 candidates, -47 to -32; no match leaves -32.
        for(i = -47;i < -31;i++) {
            key[13] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1333208373){
                break;
            }
        }
        // 25 candidates, 54 to 78; no match leaves 78.
        for(i = 54;i < 79;i++) {
            key[14] = (byte)i;
            j = sha1Prefix(key);
            if(j == -964889969){
                break;
            }
        }
        // 24 candidates, -13 to 10, crossing zero; no match leaves 10.
        for(i = -13;i < 11;i++) {
            key[15] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2021770351){
                break;
            }
        }
        // 16 candidates, 69 to 84; no match leaves 84.
        for(i = 69;i < 85;i++) {
            key[16] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2142193782){
                break;
            }
        }
        // 24 candidates, 70 to 93; no match leaves 93.
        for(i = 70;i < 94;i++) {
            key[17] = (byte)i;
            j = sha1Prefix(key);
            if(j == 327235780){
                break;
            }
        }
        // 8 candidates, -46 to -39; no match leaves -39.
        for(i = -46;i < -38;i++) {
            key[18] = (byte)i;
            j = sha1Prefix(key);
            if(j == -694914172){
                break;
            }
        }
        // 15 candidates, -40 to -26; no match leaves -26.
        for(i = -40;i < -25;i++) {
            key[19] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1471302551){
                break;
            }
        }
        // 6 candidates, -102 to -97; no match leaves -97.
        for(i = -102;i < -96;i++) {
            key[20] = (byte)i;
            j = sha1Prefix(key);
            if(j == 540755943){
                break;
            }
        }
        // 14 candidates, 37 to 50; no match leaves 50.
        for(i = 37;i < 51;i++) {
            key[21] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2084613410){
                break;
            }
        }
        // 23 candidates, 105 to 127; no match leaves 127.
        for(i = 105;i < 128;i++) {
            key[22] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2113684564){
                break;
            }
        }
        // 16 candidates, 97 to 112; no match leaves 112.
        for(i = 97;i < 113;i++) {
            key[23] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1289380724){
                break;
            }
        }
        // Only one candidate, 77, so key[24] ends as 77 whether or not the digest matches; the
        // comparison cannot change the result.
        for(i = 77;i < 78;i++) {
            key[24] = (byte)i;
            j = sha1Prefix(key);
            if(j == -864289517){
                break;
            }
        }
        // 15 candidates, -67 to -53; no match leaves -53.
        for(i = -67;i < -52;i++) {
            key[25] = (byte)i;
            j = sha1Prefix(key);
            if(j == 97169250){
                break;
            }
        }
        // 17 candidates, -71 to -55; no match leaves -55.
        for(i = -71;i < -54;i++) {
            key[26] = (byte)i;
            j = sha1Prefix(key);
            if(j == -649031008){
                break;
            }
        }
        // 9 candidates, -62 to -54; no match leaves -54.
        for(i = -62;i < -53;i++) {
            key[27] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1209981041){
                break;
            }
        }
        // 14 candidates, 62 to 75; no match leaves 75.
        for(i = 62;i < 76;i++) {
            key[28] = (byte)i;
            j = sha1Prefix(key);
            if(j == 381785633){
                break;
            }
        }
        // 27 candidates, -39 to -13; no match leaves -13.
        for(i = -39;i < -12;i++) {
            key[29] = (byte)i;
            j = sha1Prefix(key);
            if(j == 146191276){
                break;
            }
        }
        // 22 candidates, -42 to -21; no match leaves -21.
        for(i = -42;i < -20;i++) {
            key[30] = (byte)i;
            j = sha1Prefix(key);
            if(j == 508259869){
                break;
            }
        }
        // 12 candidates, 116 to 127; no match leaves 127.
        for(i = 116;i < 128;i++) {
            key[31] = (byte)i;
            j = sha1Prefix(key);
            if(j == 854759402){
                break;
            }
        }
        // 15 candidates, -33 to -19; no match leaves -19.
        for(i = -33;i < -18;i++) {
            key[32] = (byte)i;
            j = sha1Prefix(key);
            if(j == -25298328){
                break;
            }
        }
        // 16 candidates, 99 to 114; no match leaves 114.
        for(i = 99;i < 115;i++) {
            key[33] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1090759134){
                break;
            }
        }
        // 15 candidates, -84 to -70; no match leaves -70.
        for(i = -84;i < -69;i++) {
            key[34] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1562004731){
                break;
            }
        }
        // 7 candidates, -116 to -110; no match leaves -110.
        for(i = -116;i < -109;i++) {
            key[35] = (byte)i;
            j = sha1Prefix(key);
            if(j == -454742269){
                break;
            }
        }
        // 20 candidates, -122 to -103; no match leaves -103.
        for(i = -122;i < -102;i++) {
            key[36] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2133462324){
                break;
            }
        }
        // 20 candidates, -97 to -78; no match leaves -78.
        for(i = -97;i < -77;i++) {
            key[37] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1883924362){
                break;
            }
        }
        // 8 candidates, 52 to 59; no match leaves 59.
        for(i = 52;i < 60;i++) {
            key[38] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1429993872){
                break;
            }
        }
        // 20 candidates, 0 to 19; no match leaves 19.
        for(i = 0;i < 20;i++) {
            key[39] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1658560168){
                break;
            }
        }
        // 13 candidates, -71 to -59; no match leaves -59.
        for(i = -71;i < -58;i++) {
            key[40] = (byte)i;
            j = sha1Prefix(key);
            if(j == -44831396){
                break;
            }
        }
        // 15 candidates, 95 to 109; no match leaves 109.
        for(i = 95;i < 110;i++) {
            key[41] = (byte)i;
            j = sha1Prefix(key);
            if(j == -959102144){
                break;
            }
        }
        // 15 candidates, -98 to -84; no match leaves -84.
        for(i = -98;i < -83;i++) {
            key[42] = (byte)i;
            j = sha1Prefix(key);
            if(j == 661687027){
                break;
            }
        }
        // 21 candidates, -11 to 9; no match leaves 9.
        for(i = -11;i < 10;i++) {
            key[43] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1083132701){
                break;
            }
        }
        // 17 candidates, 42 to 58; no match leaves 58.
        for(i = 42;i < 59;i++) {
            key[44] = (byte)i;
            j = sha1Prefix(key);
            if(j == -746994117){
                break;
            }
        }
        // 21 candidates, -43 to -23; no match leaves -23.
        for(i = -43;i < -22;i++) {
            key[45] = (byte)i;
            j = sha1Prefix(key);
            if(j == -437147010){
                break;
            }
        }
        // 11 candidates, 69 to 79; no match leaves 79.
        for(i = 69;i < 80;i++) {
            key[46] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2111544372){
                break;
            }
        }
        // 16 candidates, 88 to 103; no match leaves 103.
        for(i = 88;i < 104;i++) {
            key[47] = (byte)i;
            j = sha1Prefix(key);
            if(j == -785859209){
                break;
            }
        }
        // 9 candidates, 119 to 127; no match leaves 127.
        for(i = 119;i < 128;i++) {
            key[48] = (byte)i;
            j = sha1Prefix(key);
            if(j == -555388841){
                break;
            }
        }
        // 23 candidates, 14 to 36; no match leaves 36.
        for(i = 14;i < 37;i++) {
            key[49] = (byte)i;
            j = sha1Prefix(key);
            if(j == -289896264){
                break;
            }
        }
        // 4 candidates, 34 to 37; no match leaves 37.
        for(i = 34;i < 38;i++) {
            key[50] = (byte)i;
            j = sha1Prefix(key);
            if(j == 528192987){
                break;
            }
        }
        // 21 candidates, 57 to 77; no match leaves 77.
        for(i = 57;i < 78;i++) {
            key[51] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1771531641){
                break;
            }
        }
        // 19 candidates, -44 to -26; no match leaves -26.
        for(i = -44;i < -25;i++) {
            key[52] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1364501078){
                break;
            }
        }
        // 14 candidates, -78 to -65; no match leaves -65.
        for(i = -78;i < -64;i++) {
            key[53] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1432125702){
                break;
            }
        }
        // 22 candidates, 55 to 76; no match leaves 76.
        for(i = 55;i < 77;i++) {
            key[54] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1862224893){
                break;
            }
        }
        // 16 candidates, 76 to 91; no match leaves 91.
        for(i = 76;i < 92;i++) {
            key[55] = (byte)i;
            j = sha1Prefix(key);
            if(j == -510676307){
                break;
            }
        }
        // 14 candidates, 45 to 58; no match leaves 58.
        for(i = 45;i < 59;i++) {
            key[56] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1242401139){
                break;
            }
        }
        // 19 candidates, 104 to 122; no match leaves 122.
        for(i = 104;i < 123;i++) {
            key[57] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1304466071){
                break;
            }
        }
        // 14 candidates, -74 to -61; no match leaves -61.
        for(i = -74;i < -60;i++) {
            key[58] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2091681344){
                break;
            }
        }
        // 20 candidates, 7 to 26; no match leaves 26.
        for(i = 7;i < 27;i++) {
            key[59] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1392928894){
                break;
            }
        }
        // 7 candidates, -13 to -7; no match leaves -7.
        for(i = -13;i < -6;i++) {
            key[60] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1244279078){
                break;
            }
        }
        // 19 candidates, 59 to 77; no match leaves 77.
        for(i = 59;i < 78;i++) {
            key[61] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1166845244){
                break;
            }
        }
        // 13 candidates, 25 to 37; no match leaves 37.
        for(i = 25;i < 38;i++) {
            key[62] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1319091322){
                break;
            }
        }
        // 21 candidates, -82 to -62; no match leaves -62.
        for(i = -82;i < -61;i++) {
            key[63] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1397228510){
                break;
            }
        }
        // 16 candidates, 29 to 44; no match leaves 44.
        for(i = 29;i < 45;i++) {
            key[64] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1110924928){
                break;
            }
        }
        // 30 candidates, 4 to 33; no match leaves 33.
        for(i = 4;i < 34;i++) {
            key[65] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1574482713){
                break;
            }
        }
        // 26 candidates, 51 to 76; no match leaves 76.
        for(i = 51;i < 77;i++) {
            key[66] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1373063735){
                break;
            }
        }
        // 26 candidates, -44 to -19; no match leaves -19.
        for(i = -44;i < -18;i++) {
            key[67] = (byte)i;
            j = sha1Prefix(key);
            if(j == 185664881){
                break;
            }
        }
        // 25 candidates, -10 to 14; no match leaves 14.
        for(i = -10;i < 15;i++) {
            key[68] = (byte)i;
            j = sha1Prefix(key);
            if(j == 924093236){
                break;
            }
        }
        // 17 candidates, 93 to 109; no match leaves 109.
        for(i = 93;i < 110;i++) {
            key[69] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1016448225){
                break;
            }
        }
        // 14 candidates, -128 to -115, starting at the byte minimum; no match leaves -115.
        for(i = -128;i < -114;i++) {
            key[70] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1971753873){
                break;
            }
        }
        // 10 candidates, -93 to -84; no match leaves -84.
        for(i = -93;i < -83;i++) {
            key[71] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2017955333){
                break;
            }
        }
        // 13 candidates, 75 to 87; no match leaves 87.
        for(i = 75;i < 88;i++) {
            key[72] = (byte)i;
            j = sha1Prefix(key);
            if(j == 591105423){
                break;
            }
        }
        // 8 candidates, -31 to -24; no match leaves -24.
        for(i = -31;i < -23;i++) {
            key[73] = (byte)i;
            j = sha1Prefix(key);
            if(j == -730799362){
                break;
            }
        }
        // 8 candidates, 29 to 36; no match leaves 36.
        for(i = 29;i < 37;i++) {
            key[74] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1974303059){
                break;
            }
        }
        // 15 candidates, 16 to 30; no match leaves 30.
        for(i = 16;i < 31;i++) {
            key[75] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1267660707){
                break;
            }
        }
        // 24 candidates, 74 to 97; no match leaves 97.
        for(i = 74;i < 98;i++) {
            key[76] = (byte)i;
            j = sha1Prefix(key);
            if(j == 920454381){
                break;
            }
        }
        // 19 candidates, 59 to 77; no match leaves 77.
        for(i = 59;i < 78;i++) {
            key[77] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1551397636){
                break;
            }
        }
        // 15 candidates, -66 to -52; no match leaves -52.
        for(i = -66;i < -51;i++) {
            key[78] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1956258591){
                break;
            }
        }
        // 27 candidates, -95 to -69; no match leaves -69.
        for(i = -95;i < -68;i++) {
            key[79] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1031352702){
                break;
            }
        }
        // 11 candidates, -65 to -55; no match leaves -55.
        for(i = -65;i < -54;i++) {
            key[80] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1341873055){
                break;
            }
        }
        // 12 candidates, 35 to 46; no match leaves 46.
        for(i = 35;i < 47;i++) {
            key[81] = (byte)i;
            j = sha1Prefix(key);
            if(j == 974745609){
                break;
            }
        }
        // 7 candidates, 53 to 59; no match leaves 59.
        for(i = 53;i < 60;i++) {
            key[82] = (byte)i;
            j = sha1Prefix(key);
            if(j == 105486289){
                break;
            }
        }
        // 23 candidates, 0 to 22; no match leaves 22.
        for(i = 0;i < 23;i++) {
            key[83] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2099289360){
                break;
            }
        }
        // 18 candidates, 21 to 38; no match leaves 38.
        for(i = 21;i < 39;i++) {
            key[84] = (byte)i;
            j = sha1Prefix(key);
            if(j == -990660990){
                break;
            }
        }
        // 25 candidates, 99 to 123; no match leaves 123.
        for(i = 99;i < 124;i++) {
            key[85] = (byte)i;
            j = sha1Prefix(key);
            if(j == -360247677){
                break;
            }
        }
        // 7 candidates, -47 to -41; no match leaves -41.
        for(i = -47;i < -40;i++) {
            key[86] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1177412399){
                break;
            }
        }
        // 6 candidates, 64 to 69; no match leaves 69.
        for(i = 64;i < 70;i++) {
            key[87] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1271601447){
                break;
            }
        }
        // 23 candidates, -5 to 17; no match leaves 17.
        for(i = -5;i < 18;i++) {
            key[88] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2120398072){
                break;
            }
        }
        // 24 candidates, -65 to -42; no match leaves -42.
        for(i = -65;i < -41;i++) {
            key[89] = (byte)i;
            j = sha1Prefix(key);
            if(j == 913131183){
                break;
            }
        }
        // 10 candidates, -128 to -119; no match leaves -119.
        for(i = -128;i < -118;i++) {
            key[90] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1300190007){
                break;
            }
        }
        // 22 candidates, -102 to -81; no match leaves -81.
        for(i = -102;i < -80;i++) {
            key[91] = (byte)i;
            j = sha1Prefix(key);
            if(j == -414379186){
                break;
            }
        }
        // 24 candidates, 104 to 127; no match leaves 127.
        for(i = 104;i < 128;i++) {
            key[92] = (byte)i;
            j = sha1Prefix(key);
            if(j == -402749916){
                break;
            }
        }
        // 16 candidates, -86 to -71; no match leaves -71.
        for(i = -86;i < -70;i++) {
            key[93] = (byte)i;
            j = sha1Prefix(key);
            if(j == 528116770){
                break;
            }
        }
        // 21 candidates, -34 to -14; no match leaves -14.
        for(i = -34;i < -13;i++) {
            key[94] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1619843264){
                break;
            }
        }
        // 21 candidates, -5 to 15; no match leaves 15.
        for(i = -5;i < 16;i++) {
            key[95] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1619843264){
                break;
            }
        }
        // 16 candidates, 11 to 26; no match leaves 26.
        for(i = 11;i < 27;i++) {
            key[96] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1354564710){
                break;
            }
        }
        // 14 candidates, 114 to 127; no match leaves 127.
        for(i = 114;i < 128;i++) {
            key[97] = (byte)i;
            j = sha1Prefix(key);
            if(j == 803626796){
                break;
            }
        }
        // 30 candidates, -74 to -44; no match leaves -44.
        for(i = -74;i < -43;i++) {
            key[98] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1805975311){
                break;
            }
        }
        // 8 candidates, 42 to 49; no match leaves 49.
        for(i = 42;i < 50;i++) {
            key[99] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1167246854){
                break;
            }
        }
        // 8 candidates, -29 to -22; no match leaves -22.
        for(i = -29;i < -21;i++) {
            key[100] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1944906990){
                break;
            }
        }
        // 6 candidates, -87 to -82; no match leaves -82.
        for(i = -87;i < -81;i++) {
            key[101] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1775436196){
                break;
            }
        }
        // 6 candidates, -83 to -78; no match leaves -78.
        for(i = -83;i < -77;i++) {
            key[102] = (byte)i;
            j = sha1Prefix(key);
            if(j == 841978406){
                break;
            }
        }
        // 10 candidates, 118 to 127; no match leaves 127.
        for(i = 118;i < 128;i++) {
            key[103] = (byte)i;
            j = sha1Prefix(key);
            if(j == -959702440){
                break;
            }
        }
        // 14 candidates, 7 to 20; no match leaves 20.
        for(i = 7;i < 21;i++) {
            key[104] = (byte)i;
            j = sha1Prefix(key);
            if(j == 675300209){
                break;
            }
        }
        // 24 candidates, -58 to -35; no match leaves -35.
        for(i = -58;i < -34;i++) {
            key[105] = (byte)i;
            j = sha1Prefix(key);
            if(j == 291722341){
                break;
            }
        }
        // 24 candidates, 4 to 27; no match leaves 27.
        for(i = 4;i < 28;i++) {
            key[106] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1547655027){
                break;
            }
        }
        // 14 candidates, -120 to -107; no match leaves -107.
        for(i = -120;i < -106;i++) {
            key[107] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1802131400){
                break;
            }
        }
        // 25 candidates, -87 to -63; no match leaves -63.
        for(i = -87;i < -62;i++) {
            key[108] = (byte)i;
            j = sha1Prefix(key);
            if(j == 269208273){
                break;
            }
        }
        // 19 candidates, -125 to -107; no match leaves -107.
        for(i = -125;i < -106;i++) {
            key[109] = (byte)i;
            j = sha1Prefix(key);
            if(j == -372891097){
                break;
            }
        }
        // 8 candidates, -22 to -15; no match leaves -15.
        for(i = -22;i < -14;i++) {
            key[110] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1612328543){
                break;
            }
        }
        // 16 candidates, 112 to 127; no match leaves 127.
        for(i = 112;i < 128;i++) {
            key[111] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1060537626){
                break;
            }
        }
        // 17 candidates, -47 to -31; no match leaves -31.
        for(i = -47;i < -30;i++) {
            key[112] = (byte)i;
            j = sha1Prefix(key);
            if(j == 223999250){
                break;
            }
        }
        // 27 candidates, 22 to 48; no match leaves 48.
        for(i = 22;i < 49;i++) {
            key[113] = (byte)i;
            j = sha1Prefix(key);
            if(j == -978455784){
                break;
            }
        }
        // 12 candidates, 116 to 127; no match leaves 127.
        for(i = 116;i < 128;i++) {
            key[114] = (byte)i;
            j = sha1Prefix(key);
            if(j == -856159870){
                break;
            }
        }
        // 21 candidates, -29 to -9; no match leaves -9.
        for(i = -29;i < -8;i++) {
            key[115] = (byte)i;
            j = sha1Prefix(key);
            if(j == -788234541){
                break;
            }
        }
        // 12 candidates, -115 to -104; no match leaves -104.
        for(i = -115;i < -103;i++) {
            key[116] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1455394131){
                break;
            }
        }
        // 22 candidates, 44 to 65; no match leaves 65.
        for(i = 44;i < 66;i++) {
            key[117] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1185932746){
                break;
            }
        }
        // 25 candidates, -61 to -37; no match leaves -37.
        for(i = -61;i < -36;i++) {
            key[118] = (byte)i;
            j = sha1Prefix(key);
            if(j == 446531493){
                break;
            }
        }
        // 14 candidates, 109 to 122; no match leaves 122.
        for(i = 109;i < 123;i++) {
            key[119] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1804894446){
                break;
            }
        }
        // 16 candidates, 87 to 102; no match leaves 102.
        for(i = 87;i < 103;i++) {
            key[120] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1814357005){
                break;
            }
        }
        // 7 candidates, 4 to 10; no match leaves 10.
        for(i = 4;i < 11;i++) {
            key[121] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1315844350){
                break;
            }
        }
        // 15 candidates, -93 to -79; no match leaves -79.
        for(i = -93;i < -78;i++) {
            key[122] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1733294173){
                break;
            }
        }
        // Just 2 candidates, 33 and 34; no match leaves 34.
        for(i = 33;i < 35;i++) {
            key[123] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1089737349){
                break;
            }
        }
        // 21 candidates, -87 to -67; no match leaves -67.
        for(i = -87;i < -66;i++) {
            key[124] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1254050489){
                break;
            }
        }
        // 14 candidates, -72 to -59; no match leaves -59.
        for(i = -72;i < -58;i++) {
            key[125] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2072504957){
                break;
            }
        }
        // 14 candidates, -52 to -39; no match leaves -39.
        for(i = -52;i < -38;i++) {
            key[126] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1935312314){
                break;
            }
        }
        // 10 candidates, -69 to -60; no match leaves -60.
        for(i = -69;i < -59;i++) {
            key[127] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1374779381){
                break;
            }
        }
        // 16 candidates, 49 to 64; no match leaves 64.
        for(i = 49;i < 65;i++) {
            key[128] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2044871786){
                break;
            }
        }
        // 24 candidates, -2 to 21; no match leaves 21.
        for(i = -2;i < 22;i++) {
            key[129] = (byte)i;
            j = sha1Prefix(key);
            if(j == 325686285){
                break;
            }
        }
        // 14 candidates, -110 to -97; no match leaves -97.
        for(i = -110;i < -96;i++) {
            key[130] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1061973958){
                break;
            }
        }
        // 21 candidates, 107 to 127; no match leaves 127.
        for(i = 107;i < 128;i++) {
            key[131] = (byte)i;
            j = sha1Prefix(key);
            if(j == 794033903){
                break;
            }
        }
        // 10 candidates, -42 to -33; no match leaves -33.
        for(i = -42;i < -32;i++) {
            key[132] = (byte)i;
            j = sha1Prefix(key);
            if(j == -776988509){
                break;
            }
        }
        // 15 candidates, 16 to 30; no match leaves 30.
        for(i = 16;i <  31;i++) {
            key[133] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1727245916){
                break;
            }
        }
        // 14 candidates, -100 to -87; no match leaves -87.
        for(i = -100;i < -86;i++) {
            key[134] = (byte)i;
            j = sha1Prefix(key);
            if(j == -943087128){
                break;
            }
        }
        // 8 candidates, 93 to 100; no match leaves 100.
        for(i = 93;i < 101;i++) {
            key[135] = (byte)i;
            j = sha1Prefix(key);
            if(j == -939108752){
                break;
            }
        }
        // 16 candidates, 56 to 71; no match leaves 71.
        for(i = 56;i < 72;i++) {
            key[136] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1725082600){
                break;
            }
        }
        // 14 candidates, 81 to 94; no match leaves 94.
        for(i = 81;i < 95;i++) {
            key[137] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1284239378){
                break;
            }
        }
        // 19 candidates, 109 to 127; no match leaves 127.
        for(i = 109;i < 128;i++) {
            key[138] = (byte)i;
            j = sha1Prefix(key);
            if(j == 161762409){
                break;
            }
        }
        // 10 candidates, -105 to -96; no match leaves -96.
        for(i = -105;i < -95;i++) {
            key[139] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1667996648){
                break;
            }
        }
        // 28 candidates, -1 to 26; no match leaves 26.
        for(i = -1;i < 27;i++) {
            key[140] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1915982645){
                break;
            }
        }
        // 17 candidates, 109 to 125; no match leaves 125.
        for(i = 109;i < 126;i++) {
            key[141] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1419946242){
                break;
            }
        }
        // 11 candidates, 17 to 27; no match leaves 27.
        for(i = 17;i < 28;i++) {
            key[142] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2085486593){
                break;
            }
        }
        // 9 candidates, 53 to 61; no match leaves 61.
        for(i = 53;i < 62;i++) {
            key[143] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1571498929){
                break;
            }
        }
        // 7 candidates, -35 to -29; no match leaves -29.
        for(i = -35;i < -28;i++) {
            key[144] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1771225713){
                break;
            }
        }
        // 28 candidates, -69 to -42; no match leaves -42.
        for(i = -69;i < -41;i++) {
            key[145] = (byte)i;
            j = sha1Prefix(key);
            if(j == -221428369){
                break;
            }
        }
        // 7 candidates, -10 to -4; no match leaves -4.
        for(i = -10;i < -3;i++) {
            key[146] = (byte)i;
            j = sha1Prefix(key);
            if(j == -963505540){
                break;
            }
        }
        // 4 candidates, 24 to 27; no match leaves 27.
        for(i = 24;i < 28;i++) {
            key[147] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2107623319){
                break;
            }
        }
        // 26 candidates, -11 to 14; no match leaves 14.
        for(i = -11;i < 15;i++) {
            key[148] = (byte)i;
            j = sha1Prefix(key);
            if(j == -691906139){
                break;
            }
        }
        // 22 candidates, -89 to -68; no match leaves -68.
        for(i = -89;i < -67;i++) {
            key[149] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1986747418){
                break;
            }
        }
        // 16 candidates, -68 to -53; no match leaves -53.
        for(i = -68;i < -52;i++) {
            key[150] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1553403871){
                break;
            }
        }
        // 5 candidates, -128 to -124; no match leaves -124.
        for(i = -128;i < -123;i++) {
            key[151] = (byte)i;
            j = sha1Prefix(key);
            if(j == 326800095){
                break;
            }
        }
        // 26 candidates, -125 to -100; no match leaves -100.
        for(i = -125;i < -99;i++) {
            key[152] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1021216090){
                break;
            }
        }
        // 15 candidates, -93 to -79; no match leaves -79.
        for(i = -93;i < -78;i++) {
            key[153] = (byte)i;
            j = sha1Prefix(key);
            if(j == -943706468){
                break;
            }
        }
        // 18 candidates, 77 to 94; no match leaves 94.
        for(i = 77;i < 95;i++) {
            key[154] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2109044698){
                break;
            }
        }
        // 15 candidates, 79 to 93; no match leaves 93.
        for(i = 79;i < 94;i++) {
            key[155] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1371946233){
                break;
            }
        }
        // 11 candidates, -22 to -12; no match leaves -12.
        for(i = -22;i < -11;i++) {
            key[156] = (byte)i;
            j = sha1Prefix(key);
            if(j == 171362938){
                break;
            }
        }
        // 19 candidates, 4 to 22; no match leaves 22.
        for(i = 4;i < 23;i++) {
            key[157] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1981479320){
                break;
            }
        }
        // 9 candidates, -18 to -10; no match leaves -10.
        for(i = -18;i < -9;i++) {
            key[158] = (byte)i;
            j = sha1Prefix(key);
            if(j == 888971985){
                break;
            }
        }
        // 26 candidates, 37 to 62; no match leaves 62.
        for(i = 37;i < 63;i++) {
            key[159] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1825771560){
                break;
            }
        }
        // 13 candidates, 52 to 64; no match leaves 64.
        for(i = 52;i < 65;i++) {
            key[160] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1048193238){
                break;
            }
        }
        // 16 candidates, -68 to -53; no match leaves -53.
        for(i = -68;i < -52;i++) {
            key[161] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1336914255){
                break;
            }
        }
        // 22 candidates, -16 to 5; no match leaves 5.
        for(i = -16;i < 6;i++) {
            key[162] = (byte)i;
            j = sha1Prefix(key);
            if(j == -291340450){
                break;
            }
        }
        // 17 candidates, -128 to -112; no match leaves -112.
        for(i = -128;i < -111;i++) {
            key[163] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1020662713){
                break;
            }
        }
        // 13 candidates, 25 to 37; no match leaves 37.
        for(i = 25;i < 38;i++) {
            key[164] = (byte)i;
            j = sha1Prefix(key);
            if(j == 357037172){
                break;
            }
        }
        // 20 candidates, 18 to 37; no match leaves 37.
        for(i = 18;i < 38;i++) {
            key[165] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1157685654){
                break;
            }
        }
        // 30 candidates, 20 to 49; no match leaves 49.
        for(i = 20;i < 50;i++) {
            key[166] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1510987626){
                break;
            }
        }
        // 30 candidates, -92 to -63; no match leaves -63.
        for(i = -92;i < -62;i++) {
            key[167] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1151734141){
                break;
            }
        }
        // 9 candidates, -20 to -12; no match leaves -12.
        for(i = -20;i < -11;i++) {
            key[168] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1921439255){
                break;
            }
        }
        // 13 candidates, 69 to 81; no match leaves 81.
        for(i = 69;i < 82;i++) {
            key[169] = (byte)i;
            j = sha1Prefix(key);
            if(j == -933057139){
                break;
            }
        }
        // 18 candidates, 7 to 24; no match leaves 24.
        for(i = 7;i < 25;i++) {
            key[170] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1294244532){
                break;
            }
        }
        // 13 candidates, -33 to -21; no match leaves -21.
        for(i = -33;i < -20;i++) {
            key[171] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1977039062){
                break;
            }
        }
        // 16 candidates, -99 to -84; no match leaves -84.
        for(i = -99;i < -83;i++) {
            key[172] = (byte)i;
            j = sha1Prefix(key);
            if(j == 941703737){
                break;
            }
        }
        // 11 candidates, 6 to 16; no match leaves 16.
        for(i = 6;i < 17;i++) {
            key[173] = (byte)i;
            j = sha1Prefix(key);
            if(j == -752913609){
                break;
            }
        }
        // 4 candidates, 54 to 57; no match leaves 57.
        for(i = 54;i < 58;i++) {
            key[174] = (byte)i;
            j = sha1Prefix(key);
            if(j == 183853067){
                break;
            }
        }
        // 12 candidates, 37 to 48; no match leaves 48.
        for(i = 37;i < 49;i++) {
            key[175] = (byte)i;
            j = sha1Prefix(key);
            if(j == -307557776){
                break;
            }
        }
        // 8 candidates, -88 to -81; no match leaves -81.
        for(i = -88;i < -80;i++) {
            key[176] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1541004678){
                break;
            }
        }
        // 14 candidates, 8 to 21; no match leaves 21.
        for(i = 8;i < 22;i++) {
            key[177] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1054766607){
                break;
            }
        }
        // 9 candidates, -33 to -25; no match leaves -25.
        for(i = -33;i < -24;i++) {
            key[178] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2014663890){
                break;
            }
        }
        // 14 candidates, -94 to -81; no match leaves -81.
        for(i = -94;i < -80;i++) {
            key[179] = (byte)i;
            j = sha1Prefix(key);
            if(j == -494407131){
                break;
            }
        }
        // 7 candidates, -4 to 2; no match leaves 2.
        for(i = -4;i < 3;i++) {
            key[180] = (byte)i;
            j = sha1Prefix(key);
            if(j == -494407131){
                break;
            }
        }
        // 25 candidates, -128 to -104; no match leaves -104.
        for(i = -128;i < -103;i++) {
            key[181] = (byte)i;
            j = sha1Prefix(key);
            if(j == 253107542){
                break;
            }
        }
        // 13 candidates, 73 to 85; no match leaves 85.
        for(i = 73;i < 86;i++) {
            key[182] = (byte)i;
            j = sha1Prefix(key);
            if(j == -294360749){
                break;
            }
        }
        // 25 candidates, 37 to 61; no match leaves 61.
        for(i = 37;i < 62;i++) {
            key[183] = (byte)i;
            j = sha1Prefix(key);
            if(j == 41658288){
                break;
            }
        }
        // 9 candidates, 51 to 59; no match leaves 59.
        for(i = 51;i < 60;i++) {
            key[184] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1213823402){
                break;
            }
        }
        // 15 candidates, 89 to 103; no match leaves 103.
        for(i = 89;i < 104;i++) {
            key[185] = (byte)i;
            j = sha1Prefix(key);
            if(j == 969323736){
                break;
            }
        }
        // 22 candidates, 78 to 99; no match leaves 99.
        for(i = 78;i < 100;i++) {
            key[186] = (byte)i;
            j = sha1Prefix(key);
            if(j == -301620267){
                break;
            }
        }
        // 12 candidates, -34 to -23; no match leaves -23.
        for(i = -34;i < -22;i++) {
            key[187] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1428457859){
                break;
            }
        }
        // 13 candidates, -74 to -62; no match leaves -62.
        for(i = -74;i < -61;i++) {
            key[188] = (byte)i;
            j = sha1Prefix(key);
            if(j == 470665467){
                break;
            }
        }
        // 12 candidates, 116 to 127; no match leaves 127.
        for(i = 116;i < 128;i++) {
            key[189] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1828168466){
                break;
            }
        }
        // 16 candidates, -80 to -65; no match leaves -65.
        for(i = -80;i < -64;i++) {
            key[190] = (byte)i;
            j = sha1Prefix(key);
            if(j == 777796613){
                break;
            }
        }
        // 11 candidates, -77 to -67; no match leaves -67.
        for(i = -77;i < -66;i++) {
            key[191] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1714039391){
                break;
            }
        }
        // 3 candidates, -71 to -69; no match leaves -69.
        for(i = -71;i < -68;i++) {
            key[192] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1827070623){
                break;
            }
        }
        // 19 candidates, -83 to -65; no match leaves -65.
        for(i = -83;i < -64;i++) {
            key[193] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1599866887){
                break;
            }
        }
        // 14 candidates, 41 to 54; no match leaves 54.
        for(i = 41;i < 55;i++) {
            key[194] = (byte)i;
            j = sha1Prefix(key);
            if(j == -536365101){
                break;
            }
        }
        // 23 candidates, -81 to -59; no match leaves -59.
        for(i = -81;i < -58;i++) {
            key[195] = (byte)i;
            j = sha1Prefix(key);
            if(j == 593698040){
                break;
            }
        }
        // 23 candidates, 99 to 121; no match leaves 121.
        for(i = 99;i < 122;i++) {
            key[196] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1115921610){
                break;
            }
        }
        // 22 candidates, -128 to -107; no match leaves -107.
        for(i = -128;i < -106;i++) {
            key[197] = (byte)i;
            j = sha1Prefix(key);
            if(j == -572644679){
                break;
            }
        }
        // 8 candidates, -82 to -75; no match leaves -75.
        for(i = -82;i < -74;i++) {
            key[198] = (byte)i;
            j = sha1Prefix(key);
            if(j == 789682259){
                break;
            }
        }
        // 13 candidates, 87 to 99; no match leaves 99.
        for(i = 87;i < 100;i++) {
            key[199] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1075566430){
                break;
            }
        }
        // 23 candidates, -23 to -1; no match leaves -1.
        for(i = -23;i < 0;i++) {
            key[200] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1495347395){
                break;
            }
        }
        // 15 candidates, 23 to 37; no match leaves 37.
        for(i = 23;i < 38;i++) {
            key[201] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2094356251){
                break;
            }
        }
        // 14 candidates, -128 to -115; no match leaves -115.
        for(i = -128;i < -114;i++) {
            key[202] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2032148955){
                break;
            }
        }
        // 19 candidates, 31 to 49; no match leaves 49.
        for(i = 31;i < 50;i++) {
            key[203] = (byte)i;
            j = sha1Prefix(key);
            if(j == 418035208){
                break;
            }
        }
        // 7 candidates, -36 to -30; no match leaves -30.
        for(i = -36;i < -29;i++) {
            key[204] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1602125471){
                break;
            }
        }
        // 18 candidates, -128 to -111; no match leaves -111.
        for(i = -128;i < -110;i++) {
            key[205] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1391703549){
                break;
            }
        }
        // 19 candidates, 65 to 83; no match leaves 83.
        for(i = 65;i < 84;i++) {
            key[206] = (byte)i;
            j = sha1Prefix(key);
            if(j == -456449958){
                break;
            }
        }
        // 11 candidates, -11 to -1; no match leaves -1.
        for(i = -11;i < 0;i++) {
            key[207] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1336838738){
                break;
            }
        }
        // 11 candidates, -128 to -118; no match leaves -118.
        for(i = -128;i < -117;i++) {
            key[208] = (byte)i;
            j = sha1Prefix(key);
            if(j == -120273785){
                break;
            }
        }
        // 23 candidates, -81 to -59; no match leaves -59.
        for(i = -81;i < -58;i++) {
            key[209] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1434622444){
                break;
            }
        }
        // 9 candidates, 119 to 127; no match leaves 127.
        for(i = 119;i < 128;i++) {
            key[210] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2098646381){
                break;
            }
        }
        // 9 candidates, 43 to 51; no match leaves 51.
        for(i = 43;i < 52;i++) {
            key[211] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2112694066){
                break;
            }
        }
        // 16 candidates, 58 to 73; no match leaves 73.
        for(i = 58;i < 74;i++) {
            key[212] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1404062381){
                break;
            }
        }
        // 25 candidates, 101 to 125; no match leaves 125.
        for(i = 101;i < 126;i++) {
            key[213] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1255294364){
                break;
            }
        }
        // 7 candidates, -45 to -39; no match leaves -39.
        for(i = -45;i < -38;i++) {
            key[214] = (byte)i;
            j = sha1Prefix(key);
            if(j == -790674594){
                break;
            }
        }
        // 11 candidates, -38 to -28; no match leaves -28.
        for(i = -38;i < -27;i++) {
            key[215] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1893515756){
                break;
            }
        }
        // 16 candidates, -95 to -80; no match leaves -80.
        for(i = -95;i < -79;i++) {
            key[216] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1576452140){
                break;
            }
        }
        // 4 candidates, -21 to -18; no match leaves -18.
        for(i = -21;i < -17;i++) {
            key[217] = (byte)i;
            j = sha1Prefix(key);
            if(j == -568046519){
                break;
            }
        }
        // 10 candidates, 28 to 37; no match leaves 37.
        for(i = 28;i < 38;i++) {
            key[218] = (byte)i;
            j = sha1Prefix(key);
            if(j == 112657079){
                break;
            }
        }
        // 20 candidates, -71 to -52; no match leaves -52.
        for(i = -71;i < -51;i++) {
            key[219] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1381607930){
                break;
            }
        }
        // 18 candidates, -61 to -44; no match leaves -44.
        for(i = -61;i < -43;i++) {
            key[220] = (byte)i;
            j = sha1Prefix(key);
            if(j == -435933761){
                break;
            }
        }
        // 14 candidates, 31 to 44; no match leaves 44.
        for(i = 31;i < 45;i++) {
            key[221] = (byte)i;
            j = sha1Prefix(key);
            if(j == 948387239){
                break;
            }
        }
        // 23 candidates, -113 to -91; no match leaves -91.
        for(i = -113;i < -90;i++) {
            key[222] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1888949728){
                break;
            }
        }
        // 24 candidates, -16 to 7; no match leaves 7.
        for(i = -16;i < 8;i++) {
            key[223] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2050339238){
                break;
            }
        }
        // 19 candidates, 54 to 72; no match leaves 72.
        for(i = 54;i < 73;i++) {
            key[224] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1419093699){
                break;
            }
        }
        // 14 candidates, -2 to 11; no match leaves 11.
        for(i = -2;i < 12;i++) {
            key[225] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1349868911){
                break;
            }
        }
        // 14 candidates, -128 to -115; no match leaves -115.
        for(i = -128;i < -114;i++) {
            key[226] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1923686586){
                break;
            }
        }
        // 9 candidates, 55 to 63; no match leaves 63.
        for(i = 55;i < 64;i++) {
            key[227] = (byte)i;
            j = sha1Prefix(key);
            if(j == -907319935){
                break;
            }
        }
        // 13 candidates, -80 to -68; no match leaves -68.
        for(i = -80;i < -67;i++) {
            key[228] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1291013958){
                break;
            }
        }
        // 27 candidates, -67 to -41; no match leaves -41.
        for(i = -67;i < -40;i++) {
            key[229] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1494838596){
                break;
            }
        }
        // 27 candidates, 16 to 42; no match leaves 42.
        for(i = 16;i < 43;i++) {
            key[230] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1884248916){
                break;
            }
        }
        // 15 candidates, 27 to 41; no match leaves 41.
        for(i = 27;i < 42;i++) {
            key[231] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1305867429){
                break;
            }
        }
        // 21 candidates, 54 to 74; no match leaves 74.
        for(i = 54;i < 75;i++) {
            key[232] = (byte)i;
            j = sha1Prefix(key);
            if(j == -240459393){
                break;
            }
        }
        // 14 candidates, -87 to -74; no match leaves -74.
        for(i = -87;i < -73;i++) {
            key[233] = (byte)i;
            j = sha1Prefix(key);
            if(j == -310860967){
                break;
            }
        }
        // 25 candidates, -105 to -81; no match leaves -81.
        for(i = -105;i < -80;i++) {
            key[234] = (byte)i;
            j = sha1Prefix(key);
            if(j == -978820190){
                break;
            }
        }
        // 23 candidates, 45 to 67; no match leaves 67.
        for(i = 45;i < 68;i++) {
            key[235] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2024673046){
                break;
            }
        }
        // 14 candidates, -57 to -44; no match leaves -44.
        for(i = -57;i < -43;i++) {
            key[236] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1938971298){
                break;
            }
        }
        // 22 candidates, -53 to -32; no match leaves -32.
        for(i = -53;i < -31;i++) {
            key[237] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2028137186){
                break;
            }
        }
        // 18 candidates, -127 to -110; no match leaves -110.
        for(i = -127;i < -109;i++) {
            key[238] = (byte)i;
            j = sha1Prefix(key);
            if(j == -933377360){
                break;
            }
        }
        // 10 candidates, -106 to -97; no match leaves -97.
        for(i = -106;i < -96;i++) {
            key[239] = (byte)i;
            j = sha1Prefix(key);
            if(j == -180419274){
                break;
            }
        }
        // 27 candidates, -127 to -101; no match leaves -101.
        for(i = -127;i < -100;i++) {
            key[240] = (byte)i;
            j = sha1Prefix(key);
            if(j == -743591569){
                break;
            }
        }
        // 14 candidates, 112 to 125; no match leaves 125.
        for(i = 112;i < 126;i++) {
            key[241] = (byte)i;
            j = sha1Prefix(key);
            if(j == 160259075){
                break;
            }
        }
        // 9 candidates, 32 to 40; no match leaves 40.
        for(i = 32;i < 41;i++) {
            key[242] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1868151599){
                break;
            }
        }
        // 20 candidates, 92 to 111; no match leaves 111.
        for(i = 92;i < 112;i++) {
            key[243] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1125798971){
                break;
            }
        }
        // 7 candidates, -66 to -60; no match leaves -60.
        for(i = -66;i < -59;i++) {
            key[244] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1470542618){
                break;
            }
        }
        // 24 candidates, 83 to 106; no match leaves 106.
        for(i = 83;i < 107;i++) {
            key[245] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1614300937){
                break;
            }
        }
        // 15 candidates, -123 to -109; no match leaves -109.
        for(i = -123;i < -108;i++) {
            key[246] = (byte)i;
            j = sha1Prefix(key);
            if(j == 717871551){
                break;
            }
        }
        // 12 candidates, -118 to -107; no match leaves -107.
        for(i = -118;i < -106;i++) {
            key[247] = (byte)i;
            j = sha1Prefix(key);
            if(j == 368475108){
                break;
            }
        }
        // 13 candidates, 61 to 73; no match leaves 73.
        for(i = 61;i < 74;i++) {
            key[248] = (byte)i;
            j = sha1Prefix(key);
            if(j == -226206876){
                break;
            }
        }
        // 12 candidates, 58 to 69; no match leaves 69.
        for(i = 58;i < 70;i++) {
            key[249] = (byte)i;
            j = sha1Prefix(key);
            if(j == 248558124){
                break;
            }
        }
        // 14 candidates, -82 to -69; no match leaves -69.
        for(i = -82;i < -68;i++) {
            key[250] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1711053981){
                break;
            }
        }
        // 15 candidates, 8 to 22; no match leaves 22.
        for(i = 8;i < 23;i++) {
            key[251] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2104782800){
                break;
            }
        }
        // 14 candidates, 50 to 63; no match leaves 63.
        for(i = 50;i < 64;i++) {
            key[252] = (byte)i;
            j = sha1Prefix(key);
            if(j == -16368715){
                break;
            }
        }
        // 20 candidates, 82 to 101; no match leaves 101.
        for(i = 82;i < 102;i++) {
            key[253] = (byte)i;
            j = sha1Prefix(key);
            if(j == 164606085){
                break;
            }
        }
        // 27 candidates, 17 to 43; no match leaves 43.
        for(i = 17;i < 44;i++) {
            key[254] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1024620408){
                break;
            }
        }
        // 21 candidates, -92 to -72; no match leaves -72.
        for(i = -92;i < -71;i++) {
            key[255] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1888267661){
                break;
            }
        }
        // 21 candidates, -1 to 19; no match leaves 19.
        for(i = -1;i < 20;i++) {
            key[256] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1105629284){
                break;
            }
        }
        // 25 candidates, -23 to 1; no match leaves 1.
        for(i = -23;i < 2;i++) {
            key[257] = (byte)i;
            j = sha1Prefix(key);
            if(j == -991349690){
                break;
            }
        }
        // 18 candidates, 40 to 57; no match leaves 57.
        for(i = 40;i < 58;i++) {
            key[258] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1277503874){
                break;
            }
        }
        // 9 candidates, -85 to -77; no match leaves -77.
        for(i = -85;i < -76;i++) {
            key[259] = (byte)i;
            j = sha1Prefix(key);
            if(j == 501053864){
                break;
            }
        }
        // 19 candidates, 49 to 67; no match leaves 67.
        for(i = 49;i < 68;i++) {
            key[260] = (byte)i;
            j = sha1Prefix(key);
            if(j == 220098954){
                break;
            }
        }
        // 13 candidates, -2 to 10; no match leaves 10.
        for(i = -2;i < 11;i++) {
            key[261] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1915858561){
                break;
            }
        }
        // 26 candidates, 27 to 52; no match leaves 52.
        for(i = 27;i < 53;i++) {
            key[262] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1214348361){
                break;
            }
        }
        // 18 candidates, 33 to 50; no match leaves 50.
        for(i = 33;i < 51;i++) {
            key[263] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1494771263){
                break;
            }
        }
        // 9 candidates, 46 to 54; no match leaves 54.
        for(i = 46;i < 55;i++) {
            key[264] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1200295651){
                break;
            }
        }
        // 18 candidates, -119 to -102; no match leaves -102.
        for(i = -119;i < -101;i++) {
            key[265] = (byte)i;
            j = sha1Prefix(key);
            if(j == 292755644){
                break;
            }
        }
        // 19 candidates, -101 to -83; no match leaves -83.
        for(i = -101;i < -82;i++) {
            key[266] = (byte)i;
            j = sha1Prefix(key);
            if(j == 191905909){
                break;
            }
        }
        // 13 candidates, 5 to 17; no match leaves 17.
        for(i = 5;i < 18;i++) {
            key[267] = (byte)i;
            j = sha1Prefix(key);
            if(j == -243154622){
                break;
            }
        }
        // 12 candidates, 33 to 44; no match leaves 44.
        for(i = 33;i < 45;i++) {
            key[268] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1734493320){
                break;
            }
        }
        // 22 candidates, 10 to 31; no match leaves 31.
        for(i = 10;i < 32;i++) {
            key[269] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1245879041){
                break;
            }
        }
        // 25 candidates, 25 to 49; no match leaves 49.
        for(i = 25;i < 50;i++) {
            key[270] = (byte)i;
            j = sha1Prefix(key);
            if(j == -862884100){
                break;
            }
        }
        // 22 candidates, 25 to 46; no match leaves 46.
        for(i = 25;i < 47;i++) {
            key[271] = (byte)i;
            j = sha1Prefix(key);
            if(j == 785233598){
                break;
            }
        }
        // 15 candidates, 40 to 54; no match leaves 54.
        for(i = 40;i < 55;i++) {
            key[272] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1039333090){
                break;
            }
        }
        // 28 candidates, 79 to 106; no match leaves 106.
        for(i = 79;i < 107;i++) {
            key[273] = (byte)i;
            j = sha1Prefix(key);
            if(j == 9497640){
                break;
            }
        }
        // 20 candidates, -65 to -46; no match leaves -46.
        for(i = -65;i < -45;i++) {
            key[274] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1015745690){
                break;
            }
        }
        // 20 candidates, -11 to 8; no match leaves 8.
        for(i = -11;i < 9;i++) {
            key[275] = (byte)i;
            j = sha1Prefix(key);
            if(j == -775662273){
                break;
            }
        }
        // 6 candidates, 46 to 51; no match leaves 51.
        for(i = 46;i < 52;i++) {
            key[276] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1918513203){
                break;
            }
        }
        // 17 candidates, 102 to 118; no match leaves 118.
        for(i = 102;i < 119;i++) {
            key[277] = (byte)i;
            j = sha1Prefix(key);
            if(j == -330647105){
                break;
            }
        }
        // 23 candidates, -17 to 5; no match leaves 5.
        for(i = -17;i < 6;i++) {
            key[278] = (byte)i;
            j = sha1Prefix(key);
            if(j == -808030003){
                break;
            }
        }
        // 14 candidates, -69 to -56; no match leaves -56.
        for(i = -69;i < -55;i++) {
            key[279] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1097187869){
                break;
            }
        }
        // 18 candidates, -79 to -62; no match leaves -62.
        for(i = -79;i < -61;i++) {
            key[280] = (byte)i;
            j = sha1Prefix(key);
            if(j == 741744648){
                break;
            }
        }
        // 27 candidates, 47 to 73; no match leaves 73.
        for(i = 47;i < 74;i++) {
            key[281] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1198147513){
                break;
            }
        }
        // 8 candidates, 114 to 121; no match leaves 121.
        for(i = 114;i < 122;i++) {
            key[282] = (byte)i;
            j = sha1Prefix(key);
            if(j == 810886708){
                break;
            }
        }
        // 13 candidates, -125 to -113; no match leaves -113.
        for(i = -125;i < -112;i++) {
            key[283] = (byte)i;
            j = sha1Prefix(key);
            if(j == -92344708){
                break;
            }
        }
        // 21 candidates, -47 to -27; no match leaves -27.
        for(i = -47;i < -26;i++) {
            key[284] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1690313947){
                break;
            }
        }
        // 15 candidates, -116 to -102; no match leaves -102.
        for(i = -116;i < -101;i++) {
            key[285] = (byte)i;
            j = sha1Prefix(key);
            if(j == -189644956){
                break;
            }
        }
        // 12 candidates, 66 to 77; no match leaves 77.
        for(i = 66;i < 78;i++) {
            key[286] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1871691558){
                break;
            }
        }
        // 12 candidates, -111 to -100; no match leaves -100.
        for(i = -111;i < -99;i++) {
            key[287] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1270397107){
                break;
            }
        }
        // 18 candidates, -34 to -17; no match leaves -17.
        for(i = -34;i < -16;i++) {
            key[288] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1077161394){
                break;
            }
        }
        // Only one candidate, -29, so key[289] is -29 regardless of the comparison.
        for(i = -29;i < -28;i++) {
            key[289] = (byte)i;
            j = sha1Prefix(key);
            if(j == 547011660){
                break;
            }
        }
        // 22 candidates, -36 to -15; no match leaves -15.
        for(i = -36;i < -14;i++) {
            key[290] = (byte)i;
            j = sha1Prefix(key);
            if(j == 739809093){
                break;
            }
        }
        // 5 candidates, -85 to -81; no match leaves -81.
        for(i = -85;i < -80;i++) {
            key[291] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1690462902){
                break;
            }
        }
        // 8 candidates, 16 to 23; no match leaves 23.
        for(i = 16;i < 24;i++) {
            key[292] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1327936343){
                break;
            }
        }
        // 18 candidates, -99 to -82; no match leaves -82.
        for(i = -99;i < -81;i++) {
            key[293] = (byte)i;
            j = sha1Prefix(key);
            if(j == -428072228){
                break;
            }
        }
        // 17 candidates, 34 to 50; no match leaves 50.
        for(i = 34;i < 51;i++) {
            key[294] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2126244493){
                break;
            }
        }
        // 14 candidates, -65 to -52; no match leaves -52.
        for(i = -65;i < -51;i++) {
            key[295] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1010947261){
                break;
            }
        }
        // 13 candidates, 55 to 67; no match leaves 67.
        for(i = 55;i < 68;i++) {
            key[296] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1230965195){
                break;
            }
        }
        // 7 candidates, -62 to -56; no match leaves -56.
        for(i = -62;i < -55;i++) {
            key[297] = (byte)i;
            j = sha1Prefix(key);
            if(j == -620751591){
                break;
            }
        }
        // 4 candidates, -110 to -107; no match leaves -107.
        for(i = -110;i < -106;i++) {
            key[298] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1931566307){
                break;
            }
        }
        // 16 candidates, 108 to 123; no match leaves 123.
        for(i = 108;i < 124;i++) {
            key[299] = (byte)i;
            j = sha1Prefix(key);
            if(j == 337690006){
                break;
            }
        }
        // 20 candidates, -125 to -106; no match leaves -106.
        for(i = -125;i < -105;i++) {
            key[300] = (byte)i;
            j = sha1Prefix(key);
            if(j == -577063168){
                break;
            }
        }
        // 17 candidates, -29 to -13; no match leaves -13.
        for(i = -29;i < -12;i++) {
            key[301] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1805066106){
                break;
            }
        }
        // 20 candidates, 99 to 118; no match leaves 118.
        for(i = 99;i < 119;i++) {
            key[302] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1318096117){
                break;
            }
        }
        // 12 candidates, 75 to 86; no match leaves 86.
        for(i = 75;i < 87;i++) {
            key[303] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1840485838){
                break;
            }
        }
        // 21 candidates, -108 to -88; no match leaves -88.
        for(i = -108;i < -87;i++) {
            key[304] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1678305409){
                break;
            }
        }
        // 10 candidates, -128 to -119; no match leaves -119.
        for(i = -128;i < -118;i++) {
            key[305] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1362463030){
                break;
            }
        }
        // 16 candidates, 45 to 60; no match leaves 60.
        for(i = 45;i < 61;i++) {
            key[306] = (byte)i;
            j = sha1Prefix(key);
            if(j == 826746519){
                break;
            }
        }
        // 13 candidates, 34 to 46; no match leaves 46.
        for(i = 34;i < 47;i++) {
            key[307] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1365117247){
                break;
            }
        }
        // 22 candidates, 61 to 82; no match leaves 82.
        for(i = 61;i < 83;i++) {
            key[308] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1238577034){
                break;
            }
        }
        // 19 candidates, 41 to 59; no match leaves 59.
        for(i = 41;i < 60;i++) {
            key[309] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1620450119){
                break;
            }
        }
        // 22 candidates, -30 to -9; no match leaves -9.
        for(i = -30;i < -8;i++) {
            key[310] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1883648192){
                break;
            }
        }
        // 15 candidates, 69 to 83; no match leaves 83.
        for(i = 69;i < 84;i++) {
            key[311] = (byte)i;
            j = sha1Prefix(key);
            if(j == -552405274){
                break;
            }
        }
        // 5 candidates, 44 to 48; no match leaves 48.
        for(i = 44;i < 49;i++) {
            key[312] = (byte)i;
            j = sha1Prefix(key);
            if(j == 27600435){
                break;
            }
        }
        // 14 candidates, -54 to -41; no match leaves -41.
        for(i = -54;i < -40;i++) {
            key[313] = (byte)i;
            j = sha1Prefix(key);
            if(j == 83223706){
                break;
            }
        }
        // 13 candidates, -126 to -114; no match leaves -114.
        for(i = -126;i < -113;i++) {
            key[314] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1789360825){
                break;
            }
        }
        // 20 candidates, 89 to 108; no match leaves 108.
        for(i = 89;i < 109;i++) {
            key[315] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1539115699){
                break;
            }
        }
        // 15 candidates, 104 to 118; no match leaves 118.
        for(i = 104;i < 119;i++) {
            key[316] = (byte)i;
            j = sha1Prefix(key);
            if(j == -641927639){
                break;
            }
        }
        // 13 candidates, -4 to 8; no match leaves 8.
        for(i = -4;i < 9;i++) {
            key[317] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1564138766){
                break;
            }
        }
        // 25 candidates, -101 to -77; no match leaves -77.
        for(i = -101;i < -76;i++) {
            key[318] = (byte)i;
            j = sha1Prefix(key);
            if(j == -392696613){
                break;
            }
        }
        // 5 candidates, 12 to 16; no match leaves 16.
        for(i = 12;i < 17;i++) {
            key[319] = (byte)i;
            j = sha1Prefix(key);
            if(j == 764778802){
                break;
            }
        }
        // 4 candidates, -4 to -1; no match leaves -1.
        for(i = -4;i < 0;i++) {
            key[320] = (byte)i;
            j = sha1Prefix(key);
            if(j == 600674353){
                break;
            }
        }
        // 11 candidates, -46 to -36; no match leaves -36.
        for(i = -46;i < -35;i++) {
            key[321] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1703008525){
                break;
            }
        }
        // 14 candidates, -5 to 8; no match leaves 8.
        for(i = -5;i < 9;i++) {
            key[322] = (byte)i;
            j = sha1Prefix(key);
            if(j == -214118780){
                break;
            }
        }
        // 15 candidates, -114 to -100; no match leaves -100.
        for(i = -114;i < -99;i++) {
            key[323] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2032625304){
                break;
            }
        }
        // 14 candidates, 1 to 14; no match leaves 14.
        for(i = 1;i < 15;i++) {
            key[324] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1719282696){
                break;
            }
        }
        // 18 candidates, -65 to -48; no match leaves -48.
        for(i = -65;i < -47;i++) {
            key[325] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1461213332){
                break;
            }
        }
        // 13 candidates, 108 to 120; no match leaves 120.
        for(i = 108;i < 121;i++) {
            key[326] = (byte)i;
            j = sha1Prefix(key);
            if(j == 750286643){
                break;
            }
        }
        // 29 candidates, 66 to 94; no match leaves 94.
        for(i = 66;i < 95;i++) {
            key[327] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2027751377){
                break;
            }
        }
        // 18 candidates, -39 to -22; no match leaves -22.
        for(i = -39;i < -21;i++) {
            key[328] = (byte)i;
            j = sha1Prefix(key);
            if(j == 306858453){
                break;
            }
        }
        // 6 candidates, -36 to -31; no match leaves -31.
        for(i = -36;i < -30;i++) {
            key[329] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1361149086){
                break;
            }
        }
        // 13 candidates, -66 to -54; no match leaves -54.
        for(i = -66;i < -53;i++) {
            key[330] = (byte)i;
            j = sha1Prefix(key);
            if(j == -300156816){
                break;
            }
        }
        // 17 candidates, -118 to -102; no match leaves -102.
        for(i = -118;i < -101;i++) {
            key[331] = (byte)i;
            j = sha1Prefix(key);
            if(j == -28969913){
                break;
            }
        }
        // 12 candidates, -51 to -40; no match leaves -40.
        for(i = -51;i < -39;i++) {
            key[332] = (byte)i;
            j = sha1Prefix(key);
            if(j == -620664785){
                break;
            }
        }
        // 17 candidates, -128 to -112; no match leaves -112.
        for(i = -128;i < -111;i++) {
            key[333] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1217171374){
                break;
            }
        }
        // 4 candidates, -83 to -80; no match leaves -80.
        for(i = -83;i < -79;i++) {
            key[334] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2061733426){
                break;
            }
        }
        // 19 candidates, 24 to 42; no match leaves 42.
        for(i = 24;i < 43;i++) {
            key[335] = (byte)i;
            j = sha1Prefix(key);
            if(j == -585916089){
                break;
            }
        }
        // 26 candidates, -6 to 19; no match leaves 19.
        for(i = -6;i < 20;i++) {
            key[336] = (byte)i;
            j = sha1Prefix(key);
            if(j == -558103468){
                break;
            }
        }
        // 13 candidates, -10 to 2; no match leaves 2.
        for(i = -10;i < 3;i++) {
            key[337] = (byte)i;
            j = sha1Prefix(key);
            if(j == -913191993){
                break;
            }
        }
        // 12 candidates, 114 to 125; no match leaves 125.
        for(i = 114;i < 126;i++) {
            key[338] = (byte)i;
            j = sha1Prefix(key);
            if(j == -683650041){
                break;
            }
        }
        // 15 candidates, -89 to -75; no match leaves -75.
        for(i = -89;i < -74;i++) {
            key[339] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2103320137){
                break;
            }
        }
        // 13 candidates, -117 to -105; no match leaves -105.
        for(i = -117;i < -104;i++) {
            key[340] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1416590870){
                break;
            }
        }
        // 11 candidates, 111 to 121; no match leaves 121.
        for(i = 111;i < 122;i++) {
            key[341] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1488197094){
                break;
            }
        }
        // 12 candidates, 22 to 33; no match leaves 33.
        for(i = 22;i < 34;i++) {
            key[342] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1216906505){
                break;
            }
        }
        // 28 candidates, -62 to -35; no match leaves -35.
        for(i = -62;i < -34;i++) {
            key[343] = (byte)i;
            j = sha1Prefix(key);
            if(j == 464322714){
                break;
            }
        }
        // 26 candidates, 99 to 124; no match leaves 124.
        for(i = 99;i < 125;i++) {
            key[344] = (byte)i;
            j = sha1Prefix(key);
            if(j == 274916900){
                break;
            }
        }
        // 13 candidates, 66 to 78; no match leaves 78.
        for(i = 66;i < 79;i++) {
            key[345] = (byte)i;
            j = sha1Prefix(key);
            if(j == 764064305){
                break;
            }
        }
        // 16 candidates, -42 to -27; no match leaves -27.
        for(i = -42;i < -26;i++) {
            key[346] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1538137159){
                break;
            }
        }
        // 14 candidates, -69 to -56; no match leaves -56.
        for(i = -69;i < -55;i++) {
            key[347] = (byte)i;
            j = sha1Prefix(key);
            if(j == 302109601){
                break;
            }
        }
        // 23 candidates, -76 to -54; no match leaves -54.
        for(i = -76;i < -53;i++) {
            key[348] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1712888452){
                break;
            }
        }
        // 11 candidates, -107 to -97; no match leaves -97.
        for(i = -107;i < -96;i++) {
            key[349] = (byte)i;
            j = sha1Prefix(key);
            if(j == -92144059){
                break;
            }
        }
        // 3 candidates, -12 to -10; no match leaves -10.
        for(i = -12;i < -9;i++) {
            key[350] = (byte)i;
            j = sha1Prefix(key);
            if(j == -339872417){
                break;
            }
        }
        // 15 candidates, 17 to 31; no match leaves 31.
        for(i = 17;i < 32;i++) {
            key[351] = (byte)i;
            j = sha1Prefix(key);
            if(j == 987074781){
                break;
            }
        }
        // 22 candidates, 65 to 86; no match leaves 86.
        for(i = 65;i < 87;i++) {
            key[352] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1598046237){
                break;
            }
        }
        // 6 candidates, 9 to 14; no match leaves 14.
        for(i = 9;i < 15;i++) {
            key[353] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1559044502){
                break;
            }
        }
        // 24 candidates, 28 to 51; no match leaves 51.
        for(i = 28;i < 52;i++) {
            key[354] = (byte)i;
            j = sha1Prefix(key);
            if(j == -755275073){
                break;
            }
        }
        // 16 candidates, -67 to -52; no match leaves -52.
        for(i = -67;i < -51;i++) {
            key[355] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1556991292){
                break;
            }
        }
        // 26 candidates, -108 to -83; no match leaves -83.
        for(i = -108;i < -82;i++) {
            key[356] = (byte)i;
            j = sha1Prefix(key);
            if(j == -909110021){
                break;
            }
        }
        // 24 candidates, -15 to 8; no match leaves 8.
        for(i = -15;i < 9;i++) {
            key[357] = (byte)i;
            j = sha1Prefix(key);
            if(j == -126864429){
                break;
            }
        }
        // 17 candidates, -25 to -9; no match leaves -9.
        for(i = -25;i < -8;i++) {
            key[358] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1670127952){
                break;
            }
        }
        // 21 candidates, 57 to 77; no match leaves 77.
        for(i = 57;i < 78;i++) {
            key[359] = (byte)i;
            j = sha1Prefix(key);
            if(j == -234596896){
                break;
            }
        }
        // 17 candidates, -49 to -33; no match leaves -33.
        for(i = -49;i < -32;i++) {
            key[360] = (byte)i;
            j = sha1Prefix(key);
            if(j == 376202240){
                break;
            }
        }
        // 14 candidates, -36 to -23; no match leaves -23.
        for(i = -36;i < -22;i++) {
            key[361] = (byte)i;
            j = sha1Prefix(key);
            if(j == -725471761){
                break;
            }
        }
        // 8 candidates, -93 to -86; no match leaves -86.
        for(i = -93;i < -85;i++) {
            key[362] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1538762640){
                break;
            }
        }
        // 11 candidates, -63 to -53; no match leaves -53.
        for(i = -63;i < -52;i++) {
            key[363] = (byte)i;
            j = sha1Prefix(key);
            if(j == 626314436){
                break;
            }
        }
        // 23 candidates, 14 to 36; no match leaves 36.
        for(i = 14;i < 37;i++) {
            key[364] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1625705500){
                break;
            }
        }
        // 26 candidates, 84 to 109; no match leaves 109.
        for(i = 84;i < 110;i++) {
            key[365] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1927642366){
                break;
            }
        }
        // 21 candidates, -71 to -51; no match leaves -51.
        for(i = -71;i < -50;i++) {
            key[366] = (byte)i;
            j = sha1Prefix(key);
            if(j == -849755124){
                break;
            }
        }
        // 8 candidates, -128 to -121; no match leaves -121.
        for(i = -128;i < -120;i++) {
            key[367] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1249661195){
                break;
            }
        }
        // 19 candidates, -128 to -110; no match leaves -110.
        for(i = -128;i < -109;i++) {
            key[368] = (byte)i;
            j = sha1Prefix(key);
            if(j == 897474156){
                break;
            }
        }
        // 9 candidates, -36 to -28; no match leaves -28.
        for(i = -36;i < -27;i++) {
            key[369] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1873389805){
                break;
            }
        }
        // 11 candidates, -83 to -73; no match leaves -73.
        for(i = -83;i < -72;i++) {
            key[370] = (byte)i;
            j = sha1Prefix(key);
            if(j == -729043824){
                break;
            }
        }
        // 22 candidates, -20 to 1; no match leaves 1.
        for(i = -20;i < 2;i++) {
            key[371] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2048813165){
                break;
            }
        }
        // Just 2 candidates, -22 and -21; no match leaves -21.
        for(i = -22;i < -20;i++) {
            key[372] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1716987005){
                break;
            }
        }
        // 27 candidates, 22 to 48; no match leaves 48.
        for(i = 22;i < 49;i++) {
            key[373] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1303548780){
                break;
            }
        }
        // 16 candidates, -101 to -86; no match leaves -86.
        for(i = -101;i < -85;i++) {
            key[374] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1019462766){
                break;
            }
        }
        // 12 candidates, -79 to -68; no match leaves -68.
        for(i = -79;i < -67;i++) {
            key[375] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1630338056){
                break;
            }
        }
        // 24 candidates, 32 to 55; no match leaves 55.
        for(i = 32;i < 56;i++) {
            key[376] = (byte)i;
            j = sha1Prefix(key);
            if(j == 788649228){
                break;
            }
        }
        // 22 candidates, -29 to -8; no match leaves -8.
        for(i = -29;i < -7;i++) {
            key[377] = (byte)i;
            j = sha1Prefix(key);
            if(j == 121412158){
                break;
            }
        }
        // 8 candidates, 31 to 38; no match leaves 38.
        for(i = 31;i < 39;i++) {
            key[378] = (byte)i;
            j = sha1Prefix(key);
            if(j == -697499449){
                break;
            }
        }
        // 23 candidates, -128 to -106; no match leaves -106.
        for(i = -128;i < -105;i++) {
            key[379] = (byte)i;
            j = sha1Prefix(key);
            if(j == 167915664){
                break;
            }
        }
        // 25 candidates, -106 to -82; no match leaves -82.
        for(i = -106;i < -81;i++) {
            key[380] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1974866417){
                break;
            }
        }
        // 4 candidates, -22 to -19; no match leaves -19.
        for(i = -22;i < -18;i++) {
            key[381] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2144044354){
                break;
            }
        }
        // 9 candidates, 100 to 108; no match leaves 108.
        for(i = 100;i < 109;i++) {
            key[382] = (byte)i;
            j = sha1Prefix(key);
            if(j == 143895565){
                break;
            }
        }
        // 21 candidates, -90 to -70; no match leaves -70.
        for(i = -90;i < -69;i++) {
            key[383] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1007210082){
                break;
            }
        }
        // 9 candidates, 71 to 79; no match leaves 79.
        for(i = 71;i < 80;i++) {
            key[384] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1792461912){
                break;
            }
        }
        // 9 candidates, 14 to 22; no match leaves 22.
        for(i = 14;i < 23;i++) {
            key[385] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1359621366){
                break;
            }
        }
        // 15 candidates, 49 to 63; no match leaves 63.
        for(i = 49;i < 64;i++) {
            key[386] = (byte)i;
            j = sha1Prefix(key);
            if(j == 89838987){
                break;
            }
        }
        // 11 candidates, -80 to -70; no match leaves -70.
        for(i = -80;i < -69;i++) {
            key[387] = (byte)i;
            j = sha1Prefix(key);
            if(j == 791854628){
                break;
            }
        }
        // 19 candidates, 68 to 86; no match leaves 86.
        for(i = 68;i < 87;i++) {
            key[388] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1166134687){
                break;
            }
        }
        // 26 candidates, 100 to 125; no match leaves 125.
        for(i = 100;i < 126;i++) {
            key[389] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1587109563){
                break;
            }
        }
        // 14 candidates, 63 to 76; no match leaves 76.
        for(i = 63;i < 77;i++) {
            key[390] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1394053970){
                break;
            }
        }
        // 13 candidates, 58 to 70; no match leaves 70.
        for(i = 58;i < 71;i++) {
            key[391] = (byte)i;
            j = sha1Prefix(key);
            if(j == 719028295){
                break;
            }
        }
        // 20 candidates, 76 to 95; no match leaves 95.
        for(i = 76;i < 96;i++) {
            key[392] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1036208999){
                break;
            }
        }
        // 14 candidates, 33 to 46; no match leaves 46.
        for(i = 33;i < 47;i++) {
            key[393] = (byte)i;
            j = sha1Prefix(key);
            if(j == 495205506){
                break;
            }
        }
        // 20 candidates, 14 to 33; no match leaves 33.
        for(i = 14;i < 34;i++) {
            key[394] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1151035353){
                break;
            }
        }
        // 6 candidates, 53 to 58; no match leaves 58.
        for(i = 53;i < 59;i++) {
            key[395] = (byte)i;
            j = sha1Prefix(key);
            if(j == 753908810){
                break;
            }
        }
        // 14 candidates, -128 to -115; no match leaves -115.
        for(i = -128;i < -114;i++) {
            key[396] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1549136766){
                break;
            }
        }
        // 22 candidates, -59 to -38; no match leaves -38.
        for(i = -59;i < -37;i++) {
            key[397] = (byte)i;
            j = sha1Prefix(key);
            if(j == 441407717){
                break;
            }
        }
        // 16 candidates, 106 to 121; no match leaves 121.
        for(i = 106;i < 122;i++) {
            key[398] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2092536196){
                break;
            }
        }
        // 11 candidates, 67 to 77; no match leaves 77.
        for(i = 67;i < 78;i++) {
            key[399] = (byte)i;
            j = sha1Prefix(key);
            if(j == -184393151){
                break;
            }
        }
        // 18 candidates, -60 to -43; no match leaves -43.
        for(i = -60;i < -42;i++) {
            key[400] = (byte)i;
            j = sha1Prefix(key);
            if(j == -721129888){
                break;
            }
        }
        // 11 candidates, 109 to 119; no match leaves 119.
        for(i = 109;i < 120;i++) {
            key[401] = (byte)i;
            j = sha1Prefix(key);
            if(j == -419246888){
                break;
            }
        }
        // 19 candidates, -2 to 16; no match leaves 16.
        for(i = -2;i < 17;i++) {
            key[402] = (byte)i;
            j = sha1Prefix(key);
            if(j == -250100231){
                break;
            }
        }
        // 19 candidates, 88 to 106; no match leaves 106.
        for(i = 88;i < 107;i++) {
            key[403] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1788586477){
                break;
            }
        }
        // 23 candidates, -116 to -94; no match leaves -94.
        for(i = -116;i < -93;i++) {
            key[404] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1088628849){
                break;
            }
        }
        // 7 candidates, 30 to 36; no match leaves 36.
        for(i = 30;i < 37;i++) {
            key[405] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1631627105){
                break;
            }
        }
        // 12 candidates, 100 to 111; no match leaves 111.
        for(i = 100;i < 112;i++) {
            key[406] = (byte)i;
            j = sha1Prefix(key);
            if(j == 78362224){
                break;
            }
        }
        // 17 candidates, 23 to 39; no match leaves 39.
        for(i = 23;i < 40;i++) {
            key[407] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1669870880){
                break;
            }
        }
        // 13 candidates, -43 to -31; no match leaves -31.
        for(i = -43;i < -30;i++) {
            key[408] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1952490191){
                break;
            }
        }
        // 18 candidates, 26 to 43; no match leaves 43.
        for(i = 26;i < 44;i++) {
            key[409] = (byte)i;
            j = sha1Prefix(key);
            if(j == 652252998){
                break;
            }
        }
        // 21 candidates, 0 to 20; no match leaves 20.
        for(i = 0;i < 21;i++) {
            key[410] = (byte)i;
            j = sha1Prefix(key);
            if(j == 480910397){
                break;
            }
        }
        // 5 candidates, 30 to 34; no match leaves 34.
        for(i = 30;i < 35;i++) {
            key[411] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1319642278){
                break;
            }
        }
        // 11 candidates, 111 to 121; no match leaves 121.
        for(i = 111;i < 122;i++) {
            key[412] = (byte)i;
            j = sha1Prefix(key);
            if(j == 737932486){
                break;
            }
        }
        // 14 candidates, 76 to 89; no match leaves 89.
        for(i = 76;i < 90;i++) {
            key[413] = (byte)i;
            j = sha1Prefix(key);
            if(j == 117889040){
                break;
            }
        }
        // 24 candidates, -128 to -105; no match leaves -105.
        for(i = -128;i < -104;i++) {
            key[414] = (byte)i;
            j = sha1Prefix(key);
            if(j == -20866341){
                break;
            }
        }
        // 26 candidates, -128 to -103; no match leaves -103.
        for(i = -128;i < -102;i++) {
            key[415] = (byte)i;
            j = sha1Prefix(key);
            if(j == 837470895){
                break;
            }
        }
        // 4 candidates, -74 to -71; no match leaves -71.
        for(i = -74;i < -70;i++) {
            key[416] = (byte)i;
            j = sha1Prefix(key);
            if(j == -148975286){
                break;
            }
        }
        // 23 candidates, -26 to -4; no match leaves -4.
        for(i = -26;i < -3;i++) {
            key[417] = (byte)i;
            j = sha1Prefix(key);
            if(j == -525027345){
                break;
            }
        }
        // 6 candidates, -12 to -7; no match leaves -7.
        for(i = -12;i < -6;i++) {
            key[418] = (byte)i;
            j = sha1Prefix(key);
            if(j == 958605539){
                break;
            }
        }
        // 7 candidates, 113 to 119; no match leaves 119.
        for(i = 113;i < 120;i++) {
            key[419] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1017550235){
                break;
            }
        }
        // 9 candidates, 21 to 29; no match leaves 29.
        for(i = 21;i < 30;i++) {
            key[420] = (byte)i;
            j = sha1Prefix(key);
            if(j == -658485630){
                break;
            }
        }
        // 11 candidates, -83 to -73; no match leaves -73.
        for(i = -83;i < -72;i++) {
            key[421] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1570226271){
                break;
            }
        }
        // 3 candidates, -102 to -100; no match leaves -100.
        for(i = -102;i < -99;i++) {
            key[422] = (byte)i;
            j = sha1Prefix(key);
            if(j == 111576554){
                break;
            }
        }
        // 29 candidates, -18 to 10; no match leaves 10.
        for(i = -18;i < 11;i++) {
            key[423] = (byte)i;
            j = sha1Prefix(key);
            if(j == 383593064){
                break;
            }
        }
        // 16 candidates, -41 to -26; no match leaves -26.
        for(i = -41;i < -25;i++) {
            key[424] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1344018489){
                break;
            }
        }
        // 19 candidates, 20 to 38; no match leaves 38.
        for(i = 20;i < 39;i++) {
            key[425] = (byte)i;
            j = sha1Prefix(key);
            if(j == -695192097){
                break;
            }
        }
        // 19 candidates, 16 to 34; no match leaves 34.
        for(i = 16;i < 35;i++) {
            key[426] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2072243430){
                break;
            }
        }
        // 19 candidates, -83 to -65; no match leaves -65.
        for(i = -83;i < -64;i++) {
            key[427] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2089762253){
                break;
            }
        }
        // 12 candidates, -29 to -18; no match leaves -18.
        for(i = -29;i < -17;i++) {
            key[428] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1140741446){
                break;
            }
        }
        // 13 candidates, -10 to 2; no match leaves 2.
        for(i = -10;i < 3;i++) {
            key[429] = (byte)i;
            j = sha1Prefix(key);
            if(j == 169107060){
                break;
            }
        }
        // 19 candidates, 97 to 115; no match leaves 115.
        for(i = 97;i < 116;i++) {
            key[430] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1196288919){
                break;
            }
        }
        // 14 candidates, 105 to 118; no match leaves 118.
        for(i = 105;i < 119;i++) {
            key[431] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1646253040){
                break;
            }
        }
        // 19 candidates, 35 to 53; no match leaves 53.
        for(i = 35;i < 54;i++) {
            key[432] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1354983742){
                break;
            }
        }
        // 16 candidates, 74 to 89; no match leaves 89.
        for(i = 74;i < 90;i++) {
            key[433] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1743385810){
                break;
            }
        }
        // 4 candidates, -53 to -50; no match leaves -50.
        for(i = -53;i < -49;i++) {
            key[434] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1856735092){
                break;
            }
        }
        // 19 candidates, -86 to -68; no match leaves -68.
        for(i = -86;i < -67;i++) {
            key[435] = (byte)i;
            j = sha1Prefix(key);
            if(j == -879782685){
                break;
            }
        }
        // 27 candidates, 59 to 85; no match leaves 85.
        for(i = 59;i < 86;i++) {
            key[436] = (byte)i;
            j = sha1Prefix(key);
            if(j == 541516339){
                break;
            }
        }
        // 3 candidates, -86 to -84; no match leaves -84.
        for(i = -86;i < -83;i++) {
            key[437] = (byte)i;
            j = sha1Prefix(key);
            if(j == 35330205){
                break;
            }
        }
        // 15 candidates, 27 to 41; no match leaves 41.
        for(i = 27;i < 42;i++) {
            key[438] = (byte)i;
            j = sha1Prefix(key);
            if(j == 960669835){
                break;
            }
        }
        // 14 candidates, -87 to -74; no match leaves -74.
        for(i = -87;i < -73;i++) {
            key[439] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1658799286){
                break;
            }
        }
        // 19 candidates, 104 to 122; no match leaves 122.
        for(i = 104;i < 123;i++) {
            key[440] = (byte)i;
            j = sha1Prefix(key);
            if(j == -451105675){
                break;
            }
        }
        // 19 candidates, 90 to 108; no match leaves 108.
        for(i = 90;i < 109;i++) {
            key[441] = (byte)i;
            j = sha1Prefix(key);
            if(j == -22908475){
                break;
            }
        }
        // 12 candidates, 88 to 99; no match leaves 99.
        for(i = 88;i < 100;i++) {
            key[442] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1789375870){
                break;
            }
        }
        // 21 candidates, -68 to -48; no match leaves -48.
        for(i = -68;i < -47;i++) {
            key[443] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1113187288){
                break;
            }
        }
        // 12 candidates, -29 to -18; no match leaves -18.
        for(i = -29;i < -17;i++) {
            key[444] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1541971610){
                break;
            }
        }
        // 13 candidates, 4 to 16; no match leaves 16.
        for(i = 4;i < 17;i++) {
            key[445] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1269003590){
                break;
            }
        }
        // 8 candidates, 93 to 100; no match leaves 100.
        for(i = 93;i < 101;i++) {
            key[446] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1694518013){
                break;
            }
        }
        // 9 candidates, 119 to 127; no match leaves 127.
        for(i = 119;i < 128;i++) {
            key[447] = (byte)i;
            j = sha1Prefix(key);
            if(j == 660613663){
                break;
            }
        }
        // 15 candidates, 103 to 117; no match leaves 117.
        for(i = 103;i < 118;i++) {
            key[448] = (byte)i;
            j = sha1Prefix(key);
            if(j == 502504003){
                break;
            }
        }
        // 25 candidates, -40 to -16; no match leaves -16.
        for(i = -40;i < -15;i++) {
            key[449] = (byte)i;
            j = sha1Prefix(key);
            if(j == -822989686){
                break;
            }
        }
        // 4 candidates, -128 to -125; no match leaves -125.
        for(i = -128;i < -124;i++) {
            key[450] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1192802496){
                break;
            }
        }
        // 14 candidates, -88 to -75; no match leaves -75.
        for(i = -88;i < -74;i++) {
            key[451] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2054257022){
                break;
            }
        }
        // 18 candidates, -53 to -36; no match leaves -36.
        for(i = -53;i < -35;i++) {
            key[452] = (byte)i;
            j = sha1Prefix(key);
            if(j == -911709667){
                break;
            }
        }
        // 19 candidates, 70 to 88; no match leaves 88.
        for(i = 70;i < 89;i++) {
            key[453] = (byte)i;
            j = sha1Prefix(key);
            if(j == -546033895){
                break;
            }
        }
        // 20 candidates, 30 to 49; no match leaves 49.
        for(i = 30;i < 50;i++) {
            key[454] = (byte)i;
            j = sha1Prefix(key);
            if(j == -472040656){
                break;
            }
        }
        // 23 candidates, -31 to -9; no match leaves -9.
        for(i = -31;i < -8;i++) {
            key[455] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1620513459){
                break;
            }
        }
        // 10 candidates, 13 to 22; no match leaves 22.
        for(i = 13;i < 23;i++) {
            key[456] = (byte)i;
            j = sha1Prefix(key);
            if(j == -772319813){
                break;
            }
        }
        // 16 candidates, 32 to 47; no match leaves 47.
        for(i = 32;i < 48;i++) {
            key[457] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1485575791){
                break;
            }
        }
        // 16 candidates, 112 to 127; no match leaves 127.
        for(i = 112;i < 128;i++) {
            key[458] = (byte)i;
            j = sha1Prefix(key);
            if(j == -283971378){
                break;
            }
        }
        // 10 candidates, -110 to -101; no match leaves -101.
        for(i = -110;i < -100;i++) {
            key[459] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1318576868){
                break;
            }
        }
        // 12 candidates, 49 to 60; no match leaves 60.
        for(i = 49;i < 61;i++) {
            key[460] = (byte)i;
            j = sha1Prefix(key);
            if(j == 951269904){
                break;
            }
        }
        // Just 2 candidates, 23 and 24; no match leaves 24.
        for(i = 23;i < 25;i++) {
            key[461] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1367329158){
                break;
            }
        }
        // 5 candidates, -36 to -32; no match leaves -32.
        for(i = -36;i < -31;i++) {
            key[462] = (byte)i;
            j = sha1Prefix(key);
            if(j == 470277240){
                break;
            }
        }
        // 26 candidates, -65 to -40; no match leaves -40.
        for(i = -65;i < -39;i++) {
            key[463] = (byte)i;
            j = sha1Prefix(key);
            if(j == 850990422){
                break;
            }
        }
        // 4 candidates, 124 to 127; no match leaves 127.
        for(i = 124;i < 128;i++) {
            key[464] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1349409053){
                break;
            }
        }
        // 9 candidates, 108 to 116; no match leaves 116.
        for(i = 108;i < 117;i++) {
            key[465] = (byte)i;
            j = sha1Prefix(key);
            if(j == -755706004){
                break;
            }
        }
        // 10 candidates, 100 to 109; no match leaves 109.
        for(i = 100;i < 110;i++) {
            key[466] = (byte)i;
            j = sha1Prefix(key);
            if(j == -777799160){
                break;
            }
        }
        // 10 candidates, -96 to -87; no match leaves -87.
        for(i = -96;i < -86;i++) {
            key[467] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1142322239){
                break;
            }
        }
        // 16 candidates, 41 to 56; no match leaves 56.
        for(i = 41;i < 57;i++) {
            key[468] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1130585401){
                break;
            }
        }
        // 3 candidates, -128 to -126; no match leaves -126.
        for(i = -128;i < -125;i++) {
            key[469] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1129487909){
                break;
            }
        }
        // 4 candidates, -73 to -70; no match leaves -70.
        for(i = -73;i < -69;i++) {
            key[470] = (byte)i;
            j = sha1Prefix(key);
            if(j == -659083136){
                break;
            }
        }
        // 10 candidates, -73 to -64; no match leaves -64.
        for(i = -73;i < -63;i++) {
            key[471] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1795173662){
                break;
            }
        }
        // 6 candidates, -100 to -95; no match leaves -95.
        for(i = -100;i < -94;i++) {
            key[472] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1763026031){
                break;
            }
        }
        // 16 candidates, -88 to -73; no match leaves -73.
        for(i = -88;i < -72;i++) {
            key[473] = (byte)i;
            j = sha1Prefix(key);
            if(j == -466568389){
                break;
            }
        }
        // 11 candidates, 29 to 39; no match leaves 39.
        for(i = 29;i < 40;i++) {
            key[474] = (byte)i;
            j = sha1Prefix(key);
            if(j == -501520501){
                break;
            }
        }
        // 23 candidates, 55 to 77; no match leaves 77.
        for(i = 55;i < 78;i++) {
            key[475] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1536116072){
                break;
            }
        }
        // 10 candidates, 68 to 77; no match leaves 77.
        for(i = 68;i < 78;i++) {
            key[476] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1401227192){
                break;
            }
        }
        // 12 candidates, 105 to 116; no match leaves 116.
        for(i = 105;i < 117;i++) {
            key[477] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1422599791){
                break;
            }
        }
        // 11 candidates, -4 to 6; no match leaves 6.
        for(i = -4;i < 7;i++) {
            key[478] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2120369711){
                break;
            }
        }
        // 14 candidates, -87 to -74; no match leaves -74.
        for(i = -87;i < -73;i++) {
            key[479] = (byte)i;
            j = sha1Prefix(key);
            if(j == 748919185){
                break;
            }
        }
        // 11 candidates, -95 to -85; no match leaves -85.
        for(i = -95;i < -84;i++) {
            key[480] = (byte)i;
            j = sha1Prefix(key);
            if(j == 206948649){
                break;
            }
        }
        // 15 candidates, 39 to 53; no match leaves 53.
        for(i = 39;i < 54;i++) {
            key[481] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1986922251){
                break;
            }
        }
        // 14 candidates, -38 to -25; no match leaves -25.
        for(i = -38;i < -24;i++) {
            key[482] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2059216072){
                break;
            }
        }
        // 24 candidates, 39 to 62; no match leaves 62.
        for(i = 39;i < 63;i++) {
            key[483] = (byte)i;
            j = sha1Prefix(key);
            if(j == -503889143){
                break;
            }
        }
        // 5 candidates, -62 to -58; no match leaves -58.
        for(i = -62;i < -57;i++) {
            key[484] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1916626498){
                break;
            }
        }
        // 11 candidates, -40 to -30; no match leaves -30.
        for(i = -40;i < -29;i++) {
            key[485] = (byte)i;
            j = sha1Prefix(key);
            if(j == -861207826){
                break;
            }
        }
        // 15 candidates, 18 to 32; no match leaves 32.
        for(i = 18;i < 33;i++) {
            key[486] = (byte)i;
            j = sha1Prefix(key);
            if(j == -273787121){
                break;
            }
        }
        // 11 candidates, -56 to -46; no match leaves -46.
        for(i = -56;i < -45;i++) {
            key[487] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1664950724){
                break;
            }
        }
        // 19 candidates, -47 to -29; no match leaves -29.
        for(i = -47;i < -28;i++) {
            key[488] = (byte)i;
            j = sha1Prefix(key);
            if(j == -816827484){
                break;
            }
        }
        // 24 candidates, 94 to 117; no match leaves 117.
        for(i = 94;i < 118;i++) {
            key[489] = (byte)i;
            j = sha1Prefix(key);
            if(j == -780051449){
                break;
            }
        }
        // 18 candidates, -47 to -30; no match leaves -30.
        for(i = -47;i < -29;i++) {
            key[490] = (byte)i;
            j = sha1Prefix(key);
            if(j == 556281881){
                break;
            }
        }
        // 13 candidates, 66 to 78; no match leaves 78.
        for(i = 66;i < 79;i++) {
            key[491] = (byte)i;
            j = sha1Prefix(key);
            if(j == -599541186){
                break;
            }
        }
        // 15 candidates, 113 to 127; no match leaves 127.
        for(i = 113;i < 128;i++) {
            key[492] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2121723123){
                break;
            }
        }
        // 8 candidates, -91 to -84; no match leaves -84.
        for(i = -91;i < -83;i++) {
            key[493] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1735650359){
                break;
            }
        }
        // 19 candidates, 87 to 105; no match leaves 105.
        for(i = 87;i < 106;i++) {
            key[494] = (byte)i;
            j = sha1Prefix(key);
            if(j == 673560379){
                break;
            }
        }
        // 19 candidates, -27 to -9; no match leaves -9.
        for(i = -27;i < -8;i++) {
            key[495] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1155599249){
                break;
            }
        }
        // 12 candidates, 38 to 49; no match leaves 49.
        for(i = 38;i < 50;i++) {
            key[496] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1552995143){
                break;
            }
        }
        // 12 candidates, 86 to 97; no match leaves 97.
        for(i = 86;i < 98;i++) {
            key[497] = (byte)i;
            j = sha1Prefix(key);
            if(j == 564142942){
                break;
            }
        }
        // 21 candidates, -65 to -45; no match leaves -45.
        for(i = -65;i < -44;i++) {
            key[498] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1590995077){
                break;
            }
        }
        // 22 candidates, -16 to 5; no match leaves 5.
        for(i = -16;i < 6;i++) {
            key[499] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1331483859){
                break;
            }
        }
        // 12 candidates, -93 to -82; no match leaves -82.
        for(i = -93;i < -81;i++) {
            key[500] = (byte)i;
            j = sha1Prefix(key);
            if(j == -266794978){
                break;
            }
        }
        // 27 candidates, -5 to 21; no match leaves 21.
        for(i = -5;i < 22;i++) {
            key[501] = (byte)i;
            j = sha1Prefix(key);
            if(j == 32666907){
                break;
            }
        }
        // 19 candidates, -41 to -23; no match leaves -23.
        for(i = -41;i < -22;i++) {
            key[502] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1556217978){
                break;
            }
        }
        // 10 candidates, 46 to 55; no match leaves 55.
        for(i = 46;i < 56;i++) {
            key[503] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1176854205){
                break;
            }
        }
        // 7 candidates, -45 to -39; no match leaves -39.
        for(i = -45;i < -38;i++) {
            key[504] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1510320656){
                break;
            }
        }
        // 16 candidates, 14 to 29; no match leaves 29.
        for(i = 14;i < 30;i++) {
            key[505] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1169651435){
                break;
            }
        }
        // 12 candidates, 28 to 39; no match leaves 39.
        for(i = 28;i < 40;i++) {
            key[506] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2034057302){
                break;
            }
        }
        // 14 candidates, -128 to -115; no match leaves -115.
        for(i = -128;i < -114;i++) {
            key[507] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1991597270){
                break;
            }
        }
        // 12 candidates, 27 to 38; no match leaves 38.
        for(i = 27;i < 39;i++) {
            key[508] = (byte)i;
            j = sha1Prefix(key);
            if(j == -500009717){
                break;
            }
        }
        // 13 candidates, 14 to 26; no match leaves 26.
        for(i = 14;i < 27;i++) {
            key[509] = (byte)i;
            j = sha1Prefix(key);
            if(j == -114146957){
                break;
            }
        }
        // 19 candidates, 37 to 55; no match leaves 55.
        for(i = 37;i < 56;i++) {
            key[510] = (byte)i;
            j = sha1Prefix(key);
            if(j == -695650632){
                break;
            }
        }
        // 29 candidates, 15 to 43; no match leaves 43.
        for(i = 15;i < 44;i++) {
            key[511] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1017691133){
                break;
            }
        }
        // 19 candidates, 57 to 75; no match leaves 75.
        for(i = 57;i < 76;i++) {
            key[512] = (byte)i;
            j = sha1Prefix(key);
            if(j == -189971104){
                break;
            }
        }
        // 25 candidates, 50 to 74; no match leaves 74.
        for(i = 50;i < 75;i++) {
            key[513] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1413119481){
                break;
            }
        }
        // 17 candidates, -96 to -80; no match leaves -80.
        for(i = -96;i < -79;i++) {
            key[514] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1906722119){
                break;
            }
        }
        // 10 candidates, 35 to 44; no match leaves 44.
        for(i = 35;i < 45;i++) {
            key[515] = (byte)i;
            j = sha1Prefix(key);
            if(j == -560557746){
                break;
            }
        }
        // 23 candidates, 96 to 118; no match leaves 118.
        for(i = 96;i < 119;i++) {
            key[516] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1740796207){
                break;
            }
        }
        // 21 candidates, -46 to -26; no match leaves -26.
        for(i = -46;i < -25;i++) {
            key[517] = (byte)i;
            j = sha1Prefix(key);
            if(j == 827397738){
                break;
            }
        }
        // 10 candidates, 22 to 31; no match leaves 31.
        for(i = 22;i < 32;i++) {
            key[518] = (byte)i;
            j = sha1Prefix(key);
            if(j == -731864255){
                break;
            }
        }
        // 29 candidates, 79 to 107; no match leaves 107.
        for(i = 79;i < 108;i++) {
            key[519] = (byte)i;
            j = sha1Prefix(key);
            if(j == 111636024){
                break;
            }
        }
        // 26 candidates, 29 to 54; no match leaves 54.
        for(i = 29;i < 55;i++) {
            key[520] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1130659335){
                break;
            }
        }
        // 16 candidates, -113 to -98; no match leaves -98.
        for(i = -113;i < -97;i++) {
            key[521] = (byte)i;
            j = sha1Prefix(key);
            if(j == -690400947){
                break;
            }
        }
        // 27 candidates, -10 to 16; no match leaves 16.
        for(i = -10;i < 17;i++) {
            key[522] = (byte)i;
            j = sha1Prefix(key);
            if(j == 474862940){
                break;
            }
        }
        // 22 candidates, 45 to 66; no match leaves 66.
        for(i = 45;i < 67;i++) {
            key[523] = (byte)i;
            j = sha1Prefix(key);
            if(j == 730283519){
                break;
            }
        }
        // 15 candidates, 77 to 91; no match leaves 91.
        for(i = 77;i < 92;i++) {
            key[524] = (byte)i;
            j = sha1Prefix(key);
            if(j == -339996783){
                break;
            }
        }
        // 17 candidates, 86 to 102; no match leaves 102.
        for(i = 86;i < 103;i++) {
            key[525] = (byte)i;
            j = sha1Prefix(key);
            if(j == -893399670){
                break;
            }
        }
        // 12 candidates, 53 to 64; no match leaves 64.
        for(i = 53;i < 65;i++) {
            key[526] = (byte)i;
            j = sha1Prefix(key);
            if(j == 604323548){
                break;
            }
        }
        // 23 candidates, 15 to 37; no match leaves 37.
        for(i = 15;i < 38;i++) {
            key[527] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1354679834){
                break;
            }
        }
        // 14 candidates, 86 to 99; no match leaves 99.
        for(i = 86;i < 100;i++) {
            key[528] = (byte)i;
            j = sha1Prefix(key);
            if(j == -422037707){
                break;
            }
        }
        // 24 candidates, 29 to 52; no match leaves 52.
        for(i = 29;i < 53;i++) {
            key[529] = (byte)i;
            j = sha1Prefix(key);
            if(j == -14310665){
                break;
            }
        }
        // 13 candidates, -46 to -34; no match leaves -34.
        for(i = -46;i < -33;i++) {
            key[530] = (byte)i;
            j = sha1Prefix(key);
            if(j == -787405009){
                break;
            }
        }
        // 9 candidates, 52 to 60; no match leaves 60.
        for(i = 52;i < 61;i++) {
            key[531] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1834312720){
                break;
            }
        }
        // 20 candidates, 81 to 100; no match leaves 100.
        for(i = 81;i < 101;i++) {
            key[532] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1498542180){
                break;
            }
        }
        // 13 candidates, 37 to 49; no match leaves 49.
        for(i = 37;i < 50;i++) {
            key[533] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1946263304){
                break;
            }
        }
        // 7 candidates, -87 to -81; no match leaves -81.
        for(i = -87;i < -80;i++) {
            key[534] = (byte)i;
            j = sha1Prefix(key);
            if(j == 188163554){
                break;
            }
        }
        // 20 candidates, 96 to 115; no match leaves 115.
        for(i = 96;i < 116;i++) {
            key[535] = (byte)i;
            j = sha1Prefix(key);
            if(j == 170898009){
                break;
            }
        }
        // 14 candidates, -90 to -77; no match leaves -77.
        for(i = -90;i < -76;i++) {
            key[536] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1925836730){
                break;
            }
        }
        // 27 candidates, -63 to -37; no match leaves -37.
        for(i = -63;i < -36;i++) {
            key[537] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1289689394){
                break;
            }
        }
        // 6 candidates, -116 to -111; no match leaves -111.
        for(i = -116;i < -110;i++) {
            key[538] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1410475119){
                break;
            }
        }
        // 18 candidates, -120 to -103; no match leaves -103.
        for(i = -120;i < -102;i++) {
            key[539] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1226153398){
                break;
            }
        }
        // 22 candidates, 3 to 24; no match leaves 24.
        for(i = 3;i < 25;i++) {
            key[540] = (byte)i;
            j = sha1Prefix(key);
            if(j == -76670350){
                break;
            }
        }
        // 21 candidates, -109 to -89; no match leaves -89.
        for(i = -109;i < -88;i++) {
            key[541] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1614509631){
                break;
            }
        }
        // 13 candidates, 51 to 63; no match leaves 63.
        for(i = 51;i < 64;i++) {
            key[542] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1658177464){
                break;
            }
        }
        // 24 candidates, 60 to 83; no match leaves 83.
        for(i = 60;i < 84;i++) {
            key[543] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1825958242){
                break;
            }
        }
        // 7 candidates, -2 to 4; no match leaves 4.
        for(i = -2;i < 5;i++) {
            key[544] = (byte)i;
            j = sha1Prefix(key);
            if(j == -782689295){
                break;
            }
        }
        // 24 candidates, 97 to 120; no match leaves 120.
        for(i = 97;i < 121;i++) {
            key[545] = (byte)i;
            j = sha1Prefix(key);
            if(j == 745350237){
                break;
            }
        }
        // 8 candidates, 96 to 103; no match leaves 103.
        for(i = 96;i < 104;i++) {
            key[546] = (byte)i;
            j = sha1Prefix(key);
            if(j == -222993580){
                break;
            }
        }
        // 20 candidates, -89 to -70; no match leaves -70.
        for(i = -89;i < -69;i++) {
            key[547] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2068136439){
                break;
            }
        }
        // 14 candidates, 46 to 59; no match leaves 59.
        for(i = 46;i < 60;i++) {
            key[548] = (byte)i;
            j = sha1Prefix(key);
            if(j == 406543015){
                break;
            }
        }
        // 28 candidates, 82 to 109; no match leaves 109.
        for(i = 82;i < 110;i++) {
            key[549] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1495439711){
                break;
            }
        }
        // 4 candidates, -24 to -21; no match leaves -21.
        for(i = -24;i < -20;i++) {
            key[550] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1502564334){
                break;
            }
        }
        // 7 candidates, 118 to 124; no match leaves 124.
        for(i = 118;i < 125;i++) {
            key[551] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1343396672){
                break;
            }
        }
        // 16 candidates, 27 to 42; no match leaves 42.
        for(i = 27;i < 43;i++) {
            key[552] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2098745132){
                break;
            }
        }
        // 17 candidates, 46 to 62; no match leaves 62.
        for(i = 46;i < 63;i++) {
            key[553] = (byte)i;
            j = sha1Prefix(key);
            if(j == -323594364){
                break;
            }
        }
        // 16 candidates, -110 to -95; no match leaves -95.
        for(i = -110;i < -94;i++) {
            key[554] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1672624544){
                break;
            }
        }
        // 22 candidates, 14 to 35; no match leaves 35.
        for(i = 14;i < 36;i++) {
            key[555] = (byte)i;
            j = sha1Prefix(key);
            if(j == -514534230){
                break;
            }
        }
        // 25 candidates, 37 to 61; no match leaves 61.
        for(i = 37;i < 62;i++) {
            key[556] = (byte)i;
            j = sha1Prefix(key);
            if(j == 835159060){
                break;
            }
        }
        // 10 candidates, -12 to -3; no match leaves -3.
        for(i = -12;i < -2;i++) {
            key[557] = (byte)i;
            j = sha1Prefix(key);
            if(j == 253543928){
                break;
            }
        }
        // 4 candidates, -128 to -125; no match leaves -125.
        for(i = -128;i < -124;i++) {
            key[558] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1707701855){
                break;
            }
        }
        // 8 candidates, 36 to 43; no match leaves 43.
        for(i = 36;i < 44;i++) {
            key[559] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1105538452){
                break;
            }
        }
        // 9 candidates, -68 to -60; no match leaves -60.
        for(i = -68;i < -59;i++) {
            key[560] = (byte)i;
            j = sha1Prefix(key);
            if(j == -123320420){
                break;
            }
        }
        // 14 candidates, -44 to -31; no match leaves -31.
        for(i = -44;i < -30;i++) {
            key[561] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1005227870){
                break;
            }
        }
        // 16 candidates, -71 to -56; no match leaves -56.
        for(i = -71;i < -55;i++) {
            key[562] = (byte)i;
            j = sha1Prefix(key);
            if(j == 159719427){
                break;
            }
        }
        // 19 candidates, 5 to 23; no match leaves 23.
        for(i = 5;i < 24;i++) {
            key[563] = (byte)i;
            j = sha1Prefix(key);
            if(j == 443539910){
                break;
            }
        }
        // 20 candidates, -117 to -98; no match leaves -98.
        for(i = -117;i < -97;i++) {
            key[564] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1023654561){
                break;
            }
        }
        // 19 candidates, 56 to 74; no match leaves 74.
        for(i = 56;i < 75;i++) {
            key[565] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1428998472){
                break;
            }
        }
        // 27 candidates, -70 to -44; no match leaves -44.
        for(i = -70;i < -43;i++) {
            key[566] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1147341280){
                break;
            }
        }
        // 14 candidates, 97 to 110; no match leaves 110.
        for(i = 97;i < 111;i++) {
            key[567] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1773717049){
                break;
            }
        }
        // 14 candidates, -70 to -57; no match leaves -57.
        for(i = -70;i < -56;i++) {
            key[568] = (byte)i;
            j = sha1Prefix(key);
            if(j == 966946810){
                break;
            }
        }
        // 22 candidates, 45 to 66; no match leaves 66.
        for(i = 45;i < 67;i++) {
            key[569] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1114858029){
                break;
            }
        }
        // 13 candidates, 109 to 121; no match leaves 121.
        for(i = 109;i < 122;i++) {
            key[570] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1019251800){
                break;
            }
        }
        // 23 candidates, -32 to -10; no match leaves -10.
        for(i = -32;i < -9;i++) {
            key[571] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1396172354){
                break;
            }
        }
        // 14 candidates, -85 to -72; no match leaves -72.
        for(i = -85;i < -71;i++) {
            key[572] = (byte)i;
            j = sha1Prefix(key);
            if(j == -235217749){
                break;
            }
        }
        // 24 candidates, -102 to -79; no match leaves -79.
        for(i = -102;i < -78;i++) {
            key[573] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1799027291){
                break;
            }
        }
        // 19 candidates, -74 to -56; no match leaves -56.
        for(i = -74;i < -55;i++) {
            key[574] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1814602868){
                break;
            }
        }
        // 15 candidates, 20 to 34; no match leaves 34.
        for(i = 20;i < 35;i++) {
            key[575] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2118484535){
                break;
            }
        }
        // 17 candidates, -1 to 15; no match leaves 15.
        for(i = -1;i < 16;i++) {
            key[576] = (byte)i;
            j = sha1Prefix(key);
            if(j == -287140165){
                break;
            }
        }
        // 12 candidates, -116 to -105; no match leaves -105.
        for(i = -116;i < -104;i++) {
            key[577] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1470733641){
                break;
            }
        }
        // 23 candidates, -12 to 10; no match leaves 10.
        for(i = -12;i < 11;i++) {
            key[578] = (byte)i;
            j = sha1Prefix(key);
            if(j == 794274136){
                break;
            }
        }
        // 9 candidates, -41 to -33; no match leaves -33.
        for(i = -41;i < -32;i++) {
            key[579] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2126565512){
                break;
            }
        }
        // 7 candidates, 21 to 27; no match leaves 27.
        for(i = 21;i < 28;i++) {
            key[580] = (byte)i;
            j = sha1Prefix(key);
            if(j == -152021245){
                break;
            }
        }
        // 11 candidates, -103 to -93; no match leaves -93.
        for(i = -103;i < -92;i++) {
            key[581] = (byte)i;
            j = sha1Prefix(key);
            if(j == -479628371){
                break;
            }
        }
        // 14 candidates, 104 to 117; no match leaves 117.
        for(i = 104;i < 118;i++) {
            key[582] = (byte)i;
            j = sha1Prefix(key);
            if(j == 471719636){
                break;
            }
        }
        // 24 candidates, 3 to 26; no match leaves 26.
        for(i = 3;i < 27;i++) {
            key[583] = (byte)i;
            j = sha1Prefix(key);
            if(j == 447053004){
                break;
            }
        }
        // 15 candidates, -79 to -65; no match leaves -65.
        for(i = -79;i < -64;i++) {
            key[584] = (byte)i;
            j = sha1Prefix(key);
            if(j == 321002589){
                break;
            }
        }
        // 9 candidates, -115 to -107; no match leaves -107.
        for(i = -115;i < -106;i++) {
            key[585] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1115882346){
                break;
            }
        }
        // 13 candidates, -61 to -49; no match leaves -49.
        for(i = -61;i < -48;i++) {
            key[586] = (byte)i;
            j = sha1Prefix(key);
            if(j == 701554909){
                break;
            }
        }
        // 20 candidates, -69 to -50; no match leaves -50.
        for(i = -69;i < -49;i++) {
            key[587] = (byte)i;
            j = sha1Prefix(key);
            if(j == -983400220){
                break;
            }
        }
        // 13 candidates, -65 to -53; no match leaves -53.
        for(i = -65;i < -52;i++) {
            key[588] = (byte)i;
            j = sha1Prefix(key);
            if(j == -392257295){
                break;
            }
        }
        // 19 candidates, -52 to -34; no match leaves -34.
        for(i = -52;i < -33;i++) {
            key[589] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1323690698){
                break;
            }
        }
        // 22 candidates, -40 to -19; no match leaves -19.
        for(i = -40;i < -18;i++) {
            key[590] = (byte)i;
            j = sha1Prefix(key);
            if(j == 493671295){
                break;
            }
        }
        // 17 candidates, 61 to 77; no match leaves 77.
        for(i = 61;i < 78;i++) {
            key[591] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1298471254){
                break;
            }
        }
        // 14 candidates, 80 to 93; no match leaves 93.
        for(i = 80;i < 94;i++) {
            key[592] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1197096058){
                break;
            }
        }
        // 15 candidates, -32 to -18; no match leaves -18.
        for(i = -32;i < -17;i++) {
            key[593] = (byte)i;
            j = sha1Prefix(key);
            if(j == 703124218){
                break;
            }
        }
        // 16 candidates, 88 to 103; no match leaves 103.
        for(i = 88;i < 104;i++) {
            key[594] = (byte)i;
            j = sha1Prefix(key);
            if(j == 920665213){
                break;
            }
        }
        // 11 candidates, -10 to 0; no match leaves 0, the same value the slot held before the
        // loop.
        for(i = -10;i < 1;i++) {
            key[595] = (byte)i;
            j = sha1Prefix(key);
            if(j == 902168690){
                break;
            }
        }
        // 21 candidates, -126 to -106; no match leaves -106.
        for(i = -126;i < -105;i++) {
            key[596] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1054310191){
                break;
            }
        }
        // 17 candidates, -92 to -76; no match leaves -76.
        for(i = -92;i < -75;i++) {
            key[597] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1786439034){
                break;
            }
        }
        // 4 candidates, 53 to 56; no match leaves 56.
        for(i = 53;i < 57;i++) {
            key[598] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1474461232){
                break;
            }
        }
        // 14 candidates, 70 to 83; no match leaves 83.
        for(i = 70;i < 84;i++) {
            key[599] = (byte)i;
            j = sha1Prefix(key);
            if(j == 54530636){
                break;
            }
        }
        // 13 candidates, -74 to -62; no match leaves -62.
        for(i = -74;i < -61;i++) {
            key[600] = (byte)i;
            j = sha1Prefix(key);
            if(j == -895892186){
                break;
            }
        }
        // 17 candidates, -111 to -95; no match leaves -95.
        for(i = -111;i < -94;i++) {
            key[601] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1864537401){
                break;
            }
        }
        // 11 candidates, -71 to -61; no match leaves -61.
        for(i = -71;i < -60;i++) {
            key[602] = (byte)i;
            j = sha1Prefix(key);
            if(j == 737197818){
                break;
            }
        }
        // 7 candidates, 121 to 127; no match leaves 127.
        for(i = 121;i < 128;i++) {
            key[603] = (byte)i;
            j = sha1Prefix(key);
            if(j == 336914627){
                break;
            }
        }
        // 8 candidates, 46 to 53; no match leaves 53.
        for(i = 46;i < 54;i++) {
            key[604] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1394924931){
                break;
            }
        }
        // 18 candidates, 47 to 64; no match leaves 64.
        for(i = 47;i < 65;i++) {
            key[605] = (byte)i;
            j = sha1Prefix(key);
            if(j == -796615467){
                break;
            }
        }
        // 29 candidates, -86 to -58; no match leaves -58.
        for(i = -86;i < -57;i++) {
            key[606] = (byte)i;
            j = sha1Prefix(key);
            if(j == 624294139){
                break;
            }
        }
        // 19 candidates, 80 to 98; no match leaves 98.
        for(i = 80;i < 99;i++) {
            key[607] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1730089402){
                break;
            }
        }
        // 9 candidates, 99 to 107; no match leaves 107.
        for(i = 99;i < 108;i++) {
            key[608] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1447862836){
                break;
            }
        }
        // 18 candidates, -101 to -84; no match leaves -84.
        for(i = -101;i < -83;i++) {
            key[609] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1041331553){
                break;
            }
        }
        // 11 candidates, 6 to 16; no match leaves 16.
        for(i = 6;i < 17;i++) {
            key[610] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1879759625){
                break;
            }
        }
        // 25 candidates, -49 to -25; no match leaves -25.
        for(i = -49;i < -24;i++) {
            key[611] = (byte)i;
            j = sha1Prefix(key);
            if(j == -577004157){
                break;
            }
        }
        // 17 candidates, 39 to 55; no match leaves 55.
        for(i = 39;i < 56;i++) {
            key[612] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1905320249){
                break;
            }
        }
        // 21 candidates, 62 to 82; no match leaves 82.
        for(i = 62;i < 83;i++) {
            key[613] = (byte)i;
            j = sha1Prefix(key);
            if(j == -676366919){
                break;
            }
        }
        // 14 candidates, 76 to 89; no match leaves 89.
        for(i = 76;i < 90;i++) {
            key[614] = (byte)i;
            j = sha1Prefix(key);
            if(j == 716418259){
                break;
            }
        }
        // 13 candidates, 59 to 71; no match leaves 71.
        for(i = 59;i < 72;i++) {
            key[615] = (byte)i;
            j = sha1Prefix(key);
            if(j == -499195345){
                break;
            }
        }
        // 9 candidates, 119 to 127; no match leaves 127.
        for(i = 119;i < 128;i++) {
            key[616] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1082493308){
                break;
            }
        }
        // 15 candidates, 44 to 58; no match leaves 58.
        for(i = 44;i < 59;i++) {
            key[617] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1319499028){
                break;
            }
        }
        // 23 candidates, -34 to -12; no match leaves -12.
        for(i = -34;i < -11;i++) {
            key[618] = (byte)i;
            j = sha1Prefix(key);
            if(j == -124937331){
                break;
            }
        }
        // 5 candidates, 15 to 19; no match leaves 19.
        for(i = 15;i < 20;i++) {
            key[619] = (byte)i;
            j = sha1Prefix(key);
            if(j == -320829300){
                break;
            }
        }
        // 14 candidates, 58 to 71; no match leaves 71.
        for(i = 58;i < 72;i++) {
            key[620] = (byte)i;
            j = sha1Prefix(key);
            if(j == -678915083){
                break;
            }
        }
        // 15 candidates, -61 to -47; no match leaves -47.
        for(i = -61;i < -46;i++) {
            key[621] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1853209820){
                break;
            }
        }
        // 19 candidates, -24 to -6; no match leaves -6.
        for(i = -24;i < -5;i++) {
            key[622] = (byte)i;
            j = sha1Prefix(key);
            if(j == -181614387){
                break;
            }
        }
        // 10 candidates, 66 to 75; no match leaves 75.
        for(i = 66;i < 76;i++) {
            key[623] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1438385247){
                break;
            }
        }
        // 4 candidates, 47 to 50; no match leaves 50.
        for(i = 47;i < 51;i++) {
            key[624] = (byte)i;
            j = sha1Prefix(key);
            if(j == -299945900){
                break;
            }
        }
        // 17 candidates, 95 to 111; no match leaves 111.
        for(i = 95;i < 112;i++) {
            key[625] = (byte)i;
            j = sha1Prefix(key);
            if(j == 798402319){
                break;
            }
        }
        // 5 candidates, -10 to -6; no match leaves -6.
        for(i = -10;i < -5;i++) {
            key[626] = (byte)i;
            j = sha1Prefix(key);
            if(j == -456874194){
                break;
            }
        }
        // 16 candidates, -128 to -113; no match leaves -113.
        for(i = -128;i < -112;i++) {
            key[627] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1923345013){
                break;
            }
        }
        // 17 candidates, 104 to 120; no match leaves 120.
        for(i = 104;i < 121;i++) {
            key[628] = (byte)i;
            j = sha1Prefix(key);
            if(j == 375649646){
                break;
            }
        }
        // 17 candidates, 78 to 94; no match leaves 94.
        for(i = 78;i < 95;i++) {
            key[629] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1272681248){
                break;
            }
        }
        // 21 candidates, -23 to -3; no match leaves -3.
        for(i = -23;i < -2;i++) {
            key[630] = (byte)i;
            j = sha1Prefix(key);
            if(j == 630316803){
                break;
            }
        }
        // 22 candidates, -45 to -24; no match leaves -24.
        for(i = -45;i < -23;i++) {
            key[631] = (byte)i;
            j = sha1Prefix(key);
            if(j == 596084267){
                break;
            }
        }
        // 19 candidates, 81 to 99; no match leaves 99.
        for(i = 81;i < 100;i++) {
            key[632] = (byte)i;
            j = sha1Prefix(key);
            if(j == -687124033){
                break;
            }
        }
        // 14 candidates, 57 to 70; no match leaves 70.
        for(i = 57;i < 71;i++) {
            key[633] = (byte)i;
            j = sha1Prefix(key);
            if(j == -974089740){
                break;
            }
        }
        // 24 candidates, 25 to 48; no match leaves 48.
        for(i = 25;i < 49;i++) {
            key[634] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1309642300){
                break;
            }
        }
        // 9 candidates, 29 to 37; no match leaves 37.
        for(i = 29;i < 38;i++) {
            key[635] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1027971170){
                break;
            }
        }
        // 25 candidates, -59 to -35; no match leaves -35.
        for(i = -59;i < -34;i++) {
            key[636] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1799954754){
                break;
            }
        }
        // 14 candidates, -14 to -1; no match leaves -1.
        for(i = -14;i < 0;i++) {
            key[637] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1652127504){
                break;
            }
        }
        // 4 candidates, -89 to -86; no match leaves -86.
        for(i = -89;i < -85;i++) {
            key[638] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1589120751){
                break;
            }
        }
        // 29 candidates, 72 to 100; no match leaves 100.
        for(i = 72;i < 101;i++) {
            key[639] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1120871857){
                break;
            }
        }
        // 10 candidates, 13 to 22; no match leaves 22.
        for(i = 13;i < 23;i++) {
            key[640] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1592843363){
                break;
            }
        }
        // 13 candidates, -111 to -99; no match leaves -99.
        for(i = -111;i < -98;i++) {
            key[641] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1020992401){
                break;
            }
        }
        // 14 candidates, 49 to 62; no match leaves 62.
        for(i = 49;i < 63;i++) {
            key[642] = (byte)i;
            j = sha1Prefix(key);
            if(j == 615321162){
                break;
            }
        }
        // 14 candidates, 11 to 24; no match leaves 24.
        for(i = 11;i < 25;i++) {
            key[643] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1216075401){
                break;
            }
        }
        // 9 candidates, 59 to 67; no match leaves 67.
        for(i = 59;i < 68;i++) {
            key[644] = (byte)i;
            j = sha1Prefix(key);
            if(j == 40581406){
                break;
            }
        }
        // 16 candidates, 18 to 33; no match leaves 33.
        for(i = 18;i < 34;i++) {
            key[645] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1728987045){
                break;
            }
        }
        // 9 candidates, 106 to 114; no match leaves 114.
        for(i = 106;i < 115;i++) {
            key[646] = (byte)i;
            j = sha1Prefix(key);
            if(j == 771919968){
                break;
            }
        }
        // 12 candidates, 101 to 112; no match leaves 112.
        for(i = 101;i < 113;i++) {
            key[647] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1129069783){
                break;
            }
        }
        // 9 candidates, -12 to -4; no match leaves -4.
        for(i = -12;i < -3;i++) {
            key[648] = (byte)i;
            j = sha1Prefix(key);
            if(j == 581112385){
                break;
            }
        }
        // 24 candidates, 30 to 53; no match leaves 53.
        for(i = 30;i < 54;i++) {
            key[649] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1149053046){
                break;
            }
        }
        // 11 candidates, 109 to 119; no match leaves 119.
        for(i = 109;i < 120;i++) {
            key[650] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1582791063){
                break;
            }
        }
        // 11 candidates, 26 to 36; no match leaves 36.
        for(i = 26;i < 37;i++) {
            key[651] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1345050693){
                break;
            }
        }
        // 10 candidates, 118 to 127; no match leaves 127.
        for(i = 118;i < 128;i++) {
            key[652] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1409378470){
                break;
            }
        }
        // 7 candidates, -87 to -81; no match leaves -81.
        for(i = -87;i < -80;i++) {
            key[653] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1366980417){
                break;
            }
        }
        // 3 candidates, -64 to -62; no match leaves -62.
        for(i = -64;i < -61;i++) {
            key[654] = (byte)i;
            j = sha1Prefix(key);
            if(j == 590780447){
                break;
            }
        }
        // 24 candidates, -6 to 17; no match leaves 17.
        for(i = -6;i < 18;i++) {
            key[655] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1687116221){
                break;
            }
        }
        // 19 candidates, 49 to 67; no match leaves 67.
        for(i = 49;i < 68;i++) {
            key[656] = (byte)i;
            j = sha1Prefix(key);
            if(j == -242414774){
                break;
            }
        }
        // 16 candidates, 110 to 125; no match leaves 125.
        for(i = 110;i < 126;i++) {
            key[657] = (byte)i;
            j = sha1Prefix(key);
            if(j == -182524156){
                break;
            }
        }
        // 18 candidates, 4 to 21; no match leaves 21.
        for(i = 4;i < 22;i++) {
            key[658] = (byte)i;
            j = sha1Prefix(key);
            if(j == -247287064){
                break;
            }
        }
        // 12 candidates, 20 to 31; no match leaves 31.
        for(i = 20;i < 32;i++) {
            key[659] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1355694348){
                break;
            }
        }
        // 8 candidates, 115 to 122; no match leaves 122.
        for(i = 115;i < 123;i++) {
            key[660] = (byte)i;
            j = sha1Prefix(key);
            if(j == -107385483){
                break;
            }
        }
        // 5 candidates, -109 to -105; no match leaves -105.
        for(i = -109;i < -104;i++) {
            key[661] = (byte)i;
            j = sha1Prefix(key);
            if(j == 381071769){
                break;
            }
        }
        // 21 candidates, -28 to -8; no match leaves -8.
        for(i = -28;i < -7;i++) {
            key[662] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1343515865){
                break;
            }
        }
        // 12 candidates, -30 to -19; no match leaves -19.
        for(i = -30;i < -18;i++) {
            key[663] = (byte)i;
            j = sha1Prefix(key);
            if(j == -174392088){
                break;
            }
        }
        // 11 candidates, -109 to -99; no match leaves -99.
        for(i = -109;i < -98;i++) {
            key[664] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1451292373){
                break;
            }
        }
        // 10 candidates, -75 to -66; no match leaves -66.
        for(i = -75;i < -65;i++) {
            key[665] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2066320032){
                break;
            }
        }
        // 16 candidates, -88 to -73; no match leaves -73.
        for(i = -88;i < -72;i++) {
            key[666] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1482809722){
                break;
            }
        }
        // 13 candidates, 40 to 52; no match leaves 52.
        for(i = 40;i < 53;i++) {
            key[667] = (byte)i;
            j = sha1Prefix(key);
            if(j == -766874679){
                break;
            }
        }
        // 20 candidates, 10 to 29; no match leaves 29.
        for(i = 10;i < 30;i++) {
            key[668] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2094417609){
                break;
            }
        }
        // 9 candidates, 81 to 89; no match leaves 89.
        for(i = 81;i < 90;i++) {
            key[669] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2021530670){
                break;
            }
        }
        // 15 candidates, -42 to -28; no match leaves -28.
        for(i = -42;i < -27;i++) {
            key[670] = (byte)i;
            j = sha1Prefix(key);
            if(j == -551063640){
                break;
            }
        }
        // 8 candidates, 14 to 21; no match leaves 21.
        for(i = 14;i < 22;i++) {
            key[671] = (byte)i;
            j = sha1Prefix(key);
            if(j == 281900557){
                break;
            }
        }
        // 19 candidates, 36 to 54; no match leaves 54.
        for(i = 36;i < 55;i++) {
            key[672] = (byte)i;
            j = sha1Prefix(key);
            if(j == 728234788){
                break;
            }
        }
        // 27 candidates, 59 to 85; no match leaves 85.
        for(i = 59;i < 86;i++) {
            key[673] = (byte)i;
            j = sha1Prefix(key);
            if(j == -464811525){
                break;
            }
        }
        // 17 candidates, 42 to 58; no match leaves 58.
        for(i = 42;i < 59;i++) {
            key[674] = (byte)i;
            j = sha1Prefix(key);
            if(j == 147800303){
                break;
            }
        }
        // 18 candidates, 104 to 121; no match leaves 121.
        for(i = 104;i < 122;i++) {
            key[675] = (byte)i;
            j = sha1Prefix(key);
            if(j == -415188640){
                break;
            }
        }
        // 18 candidates, 78 to 95; no match leaves 95.
        for(i = 78;i < 96;i++) {
            key[676] = (byte)i;
            j = sha1Prefix(key);
            if(j == 46394903){
                break;
            }
        }
        // 15 candidates, -1 to 13; no match leaves 13.
        for(i = -1;i < 14;i++) {
            key[677] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1990968669){
                break;
            }
        }
        // 20 candidates, 44 to 63; no match leaves 63.
        for(i = 44;i < 64;i++) {
            key[678] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1542196227){
                break;
            }
        }
        // 18 candidates, 102 to 119; no match leaves 119.
        for(i = 102;i < 120;i++) {
            key[679] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1020717441){
                break;
            }
        }
        // 17 candidates, 54 to 70; no match leaves 70.
        for(i = 54;i < 71;i++) {
            key[680] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2081033236){
                break;
            }
        }
        // 4 candidates, 53 to 56; no match leaves 56.
        for(i = 53;i < 57;i++) {
            key[681] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1180354639){
                break;
            }
        }
        // 23 candidates, -93 to -71; no match leaves -71.
        for(i = -93;i < -70;i++) {
            key[682] = (byte)i;
            j = sha1Prefix(key);
            if(j == -728006225){
                break;
            }
        }
        // 23 candidates, 61 to 83; no match leaves 83.
        for(i = 61;i < 84;i++) {
            key[683] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1199693248){
                break;
            }
        }
        // 18 candidates, 77 to 94; no match leaves 94.
        for(i = 77;i < 95;i++) {
            key[684] = (byte)i;
            j = sha1Prefix(key);
            if(j == 584062916){
                break;
            }
        }
        // 28 candidates, 32 to 59; no match leaves 59.
        for(i = 32;i < 60;i++) {
            key[685] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2004262833){
                break;
            }
        }
        // 16 candidates, 56 to 71; no match leaves 71.
        for(i = 56;i < 72;i++) {
            key[686] = (byte)i;
            j = sha1Prefix(key);
            if(j == 592146740){
                break;
            }
        }
        // 21 candidates, 77 to 97; no match leaves 97.
        for(i = 77;i < 98;i++) {
            key[687] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2123256281){
                break;
            }
        }
        // 8 candidates, 14 to 21; no match leaves 21.
        for(i = 14;i < 22;i++) {
            key[688] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2035739443){
                break;
            }
        }
        // 10 candidates, 118 to 127; no match leaves 127.
        for(i = 118;i < 128;i++) {
            key[689] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1701207242){
                break;
            }
        }
        // 27 candidates, 91 to 117; no match leaves 117.
        for(i = 91;i < 118;i++) {
            key[690] = (byte)i;
            j = sha1Prefix(key);
            if(j == 351717445){
                break;
            }
        }
        // 29 candidates, -10 to 18; no match leaves 18.
        for(i = -10;i < 19;i++) {
            key[691] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1536799830){
                break;
            }
        }
        // 23 candidates, -127 to -105; no match leaves -105.
        for(i = -127;i < -104;i++) {
            key[692] = (byte)i;
            j = sha1Prefix(key);
            if(j == 350655769){
                break;
            }
        }
        // 3 candidates, 118 to 120; no match leaves 120.
        for(i = 118;i < 121;i++) {
            key[693] = (byte)i;
            j = sha1Prefix(key);
            if(j == 749978112){
                break;
            }
        }
        // 19 candidates, -5 to 13; no match leaves 13.
        for(i = -5;i < 14;i++) {
            key[694] = (byte)i;
            j = sha1Prefix(key);
            if(j == 749978112){
                break;
            }
        }
        // 16 candidates, 85 to 100; no match leaves 100.
        for(i = 85;i < 101;i++) {
            key[695] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1870550586){
                break;
            }
        }
        // 21 candidates, -23 to -3; no match leaves -3.
        for(i = -23;i < -2;i++) {
            key[696] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1723968446){
                break;
            }
        }
        // 4 candidates, 72 to 75; no match leaves 75.
        for(i = 72;i < 76;i++) {
            key[697] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1785203624){
                break;
            }
        }
        // 24 candidates, 56 to 79; no match leaves 79.
        for(i = 56;i < 80;i++) {
            key[698] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1706014622){
                break;
            }
        }
        // 15 candidates, -71 to -57; no match leaves -57.
        for(i = -71;i < -56;i++) {
            key[699] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1038601536){
                break;
            }
        }
        // 5 candidates, -37 to -33; no match leaves -33.
        for(i = -37;i < -32;i++) {
            key[700] = (byte)i;
            j = sha1Prefix(key);
            if(j == 268003076){
                break;
            }
        }
        // 19 candidates, 81 to 99; no match leaves 99.
        for(i = 81;i < 100;i++) {
            key[701] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1355801922){
                break;
            }
        }
        // 23 candidates, -27 to -5; no match leaves -5.
        for(i = -27;i < -4;i++) {
            key[702] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2123654632){
                break;
            }
        }
        // 20 candidates, 81 to 100; no match leaves 100.
        for(i = 81;i < 101;i++) {
            key[703] = (byte)i;
            j = sha1Prefix(key);
            if(j == 370075059){
                break;
            }
        }
        // 7 candidates, -100 to -94; no match leaves -94.
        for(i = -100;i < -93;i++) {
            key[704] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1896375091){
                break;
            }
        }
        // 20 candidates, -22 to -3; no match leaves -3.
        for(i = -22;i < -2;i++) {
            key[705] = (byte)i;
            j = sha1Prefix(key);
            if(j == -668597791){
                break;
            }
        }
        // 12 candidates, 79 to 90; no match leaves 90.
        for(i = 79;i < 91;i++) {
            key[706] = (byte)i;
            j = sha1Prefix(key);
            if(j == -814645067){
                break;
            }
        }
        // 20 candidates, -69 to -50; no match leaves -50.
        for(i = -69;i < -49;i++) {
            key[707] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1889558564){
                break;
            }
        }
        // 22 candidates, 80 to 101; no match leaves 101.
        for(i = 80;i < 102;i++) {
            key[708] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1477833057){
                break;
            }
        }
        // 7 candidates, -5 to 1; no match leaves 1.
        for(i = -5;i < 2;i++) {
            key[709] = (byte)i;
            j = sha1Prefix(key);
            if(j == 328564727){
                break;
            }
        }
        // 18 candidates, 49 to 66; no match leaves 66.
        for(i = 49;i < 67;i++) {
            key[710] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1009177398){
                break;
            }
        }
        // 9 candidates, -108 to -100; no match leaves -100.
        for(i = -108;i < -99;i++) {
            key[711] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1513363479){
                break;
            }
        }
        // 28 candidates, -66 to -39; no match leaves -39.
        for(i = -66;i < -38;i++) {
            key[712] = (byte)i;
            j = sha1Prefix(key);
            if(j == -752065117){
                break;
            }
        }
        // 18 candidates, -54 to -37; no match leaves -37.
        for(i = -54;i < -36;i++) {
            key[713] = (byte)i;
            j = sha1Prefix(key);
            if(j == 347051683){
                break;
            }
        }
        // 14 candidates, 34 to 47; no match leaves 47.
        for(i = 34;i < 48;i++) {
            key[714] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1192498484){
                break;
            }
        }
        // 13 candidates, -38 to -26; no match leaves -26.
        for(i = -38;i < -25;i++) {
            key[715] = (byte)i;
            j = sha1Prefix(key);
            if(j == 695319979){
                break;
            }
        }
        // 12 candidates, 116 to 127; no match leaves 127.
        for(i = 116;i < 128;i++) {
            key[716] = (byte)i;
            j = sha1Prefix(key);
            if(j == -863520116){
                break;
            }
        }
        // 26 candidates, 84 to 109; no match leaves 109.
        for(i = 84;i < 110;i++) {
            key[717] = (byte)i;
            j = sha1Prefix(key);
            if(j == 835426284){
                break;
            }
        }
        // 6 candidates, -128 to -123; no match leaves -123.
        for(i = -128;i < -122;i++) {
            key[718] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1459743134){
                break;
            }
        }
        // 14 candidates, 110 to 123; no match leaves 123.
        for(i = 110;i < 124;i++) {
            key[719] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1370857909){
                break;
            }
        }
        // 19 candidates, -39 to -21; no match leaves -21.
        for(i = -39;i < -20;i++) {
            key[720] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1509620294){
                break;
            }
        }
        // 19 candidates, -68 to -50; no match leaves -50.
        for(i = -68;i < -49;i++) {
            key[721] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1253448677){
                break;
            }
        }
        // 21 candidates, 73 to 93; no match leaves 93.
        for(i = 73;i < 94;i++) {
            key[722] = (byte)i;
            j = sha1Prefix(key);
            if(j == -154018889){
                break;
            }
        }
        // 17 candidates, 79 to 95; no match leaves 95.
        for(i = 79;i < 96;i++) {
            key[723] = (byte)i;
            j = sha1Prefix(key);
            if(j == 277423250){
                break;
            }
        }
        // 11 candidates, -53 to -43; no match leaves -43.
        for(i = -53;i < -42;i++) {
            key[724] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1631465311){
                break;
            }
        }
        // 16 candidates, -128 to -113; no match leaves -113.
        for(i = -128;i < -112;i++) {
            key[725] = (byte)i;
            j = sha1Prefix(key);
            if(j == 542990319){
                break;
            }
        }
        // 21 candidates, 55 to 75; no match leaves 75.
        for(i = 55;i < 76;i++) {
            key[726] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1864544281){
                break;
            }
        }
        // 18 candidates, -83 to -66; no match leaves -66.
        for(i = -83;i < -65;i++) {
            key[727] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1678057061){
                break;
            }
        }
        // 24 candidates, -111 to -88; no match leaves -88.
        for(i = -111;i < -87;i++) {
            key[728] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1037501472){
                break;
            }
        }
        // 19 candidates, -102 to -84; no match leaves -84.
        for(i = -102;i < -83;i++) {
            key[729] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1001444661){
                break;
            }
        }
        // 15 candidates, -36 to -22; no match leaves -22.
        for(i = -36;i < -21;i++) {
            key[730] = (byte)i;
            j = sha1Prefix(key);
            if(j == -276598293){
                break;
            }
        }
        // 13 candidates, -16 to -4; no match leaves -4.
        for(i = -16;i < -3;i++) {
            key[731] = (byte)i;
            j = sha1Prefix(key);
            if(j == -728260983){
                break;
            }
        }
        // 15 candidates, 93 to 107; no match leaves 107.
        for(i = 93;i < 108;i++) {
            key[732] = (byte)i;
            j = sha1Prefix(key);
            if(j == 359891174){
                break;
            }
        }
        // 11 candidates, 79 to 89; no match leaves 89.
        for(i = 79;i < 90;i++) {
            key[733] = (byte)i;
            j = sha1Prefix(key);
            if(j == 447153593){
                break;
            }
        }
        // 13 candidates, 14 to 26; no match leaves 26.
        for(i = 14;i < 27;i++) {
            key[734] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1438143797){
                break;
            }
        }
        // 13 candidates, -22 to -10; no match leaves -10.
        for(i = -22;i < -9;i++) {
            key[735] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1658043014){
                break;
            }
        }
        // 14 candidates, -3 to 10; no match leaves 10.
        for(i = -3;i < 11;i++) {
            key[736] = (byte)i;
            j = sha1Prefix(key);
            if(j == 607147893){
                break;
            }
        }
        // 6 candidates, -9 to -4; no match leaves -4.
        for(i = -9;i < -3;i++) {
            key[737] = (byte)i;
            j = sha1Prefix(key);
            if(j == -731113912){
                break;
            }
        }
        // 14 candidates, -34 to -21; no match leaves -21.
        for(i = -34;i < -20;i++) {
            key[738] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1188361484){
                break;
            }
        }
        // 19 candidates, 31 to 49; no match leaves 49.
        for(i = 31;i < 50;i++) {
            key[739] = (byte)i;
            j = sha1Prefix(key);
            if(j == -534186119){
                break;
            }
        }
        // 6 candidates, 103 to 108; no match leaves 108.
        for(i = 103;i < 109;i++) {
            key[740] = (byte)i;
            j = sha1Prefix(key);
            if(j == 91123812){
                break;
            }
        }
        // 15 candidates, -47 to -33; no match leaves -33.
        for(i = -47;i < -32;i++) {
            key[741] = (byte)i;
            j = sha1Prefix(key);
            if(j == 79469255){
                break;
            }
        }
        // 18 candidates, 30 to 47; no match leaves 47.
        for(i = 30;i < 48;i++) {
            key[742] = (byte)i;
            j = sha1Prefix(key);
            if(j == 863678579){
                break;
            }
        }
        // 25 candidates, 4 to 28; no match leaves 28.
        for(i = 4;i < 29;i++) {
            key[743] = (byte)i;
            j = sha1Prefix(key);
            if(j == 627027394){
                break;
            }
        }
        // 18 candidates, 54 to 71; no match leaves 71.
        for(i = 54;i < 72;i++) {
            key[744] = (byte)i;
            j = sha1Prefix(key);
            if(j == 961998224){
                break;
            }
        }
        // 11 candidates, -36 to -26; no match leaves -26.
        for(i = -36;i < -25;i++) {
            key[745] = (byte)i;
            j = sha1Prefix(key);
            if(j == 620487064){
                break;
            }
        }
        // 9 candidates, 51 to 59; no match leaves 59.
        for(i = 51;i < 60;i++) {
            key[746] = (byte)i;
            j = sha1Prefix(key);
            if(j == 977530590){
                break;
            }
        }
        // 8 candidates, -64 to -57; no match leaves -57.
        for(i = -64;i < -56;i++) {
            key[747] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1372261820){
                break;
            }
        }
        // 11 candidates, -102 to -92; no match leaves -92.
        for(i = -102;i < -91;i++) {
            key[748] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1111682991){
                break;
            }
        }
        // 21 candidates, 107 to 127; no match leaves 127.
        for(i = 107;i < 128;i++) {
            key[749] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1540367430){
                break;
            }
        }
        // 14 candidates, 61 to 74; no match leaves 74.
        for(i = 61;i < 75;i++) {
            key[750] = (byte)i;
            j = sha1Prefix(key);
            if(j == -168390155){
                break;
            }
        }
        // 17 candidates, -72 to -56; no match leaves -56.
        for(i = -72;i < -55;i++) {
            key[751] = (byte)i;
            j = sha1Prefix(key);
            if(j == 407359636){
                break;
            }
        }
        // 13 candidates, -50 to -38; no match leaves -38.
        for(i = -50;i < -37;i++) {
            key[752] = (byte)i;
            j = sha1Prefix(key);
            if(j == 949057369){
                break;
            }
        }
        // 5 candidates, 95 to 99; no match leaves 99.
        for(i = 95;i < 100;i++) {
            key[753] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1436425950){
                break;
            }
        }
        // 11 candidates, -61 to -51; no match leaves -51.
        for(i = -61;i < -50;i++) {
            key[754] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1246389057){
                break;
            }
        }
        // 10 candidates, 91 to 100; no match leaves 100.
        for(i = 91;i < 101;i++) {
            key[755] = (byte)i;
            j = sha1Prefix(key);
            if(j == 697032262){
                break;
            }
        }
        // 15 candidates, -117 to -103; no match leaves -103.
        for(i = -117;i < -102;i++) {
            key[756] = (byte)i;
            j = sha1Prefix(key);
            if(j == -980777044){
                break;
            }
        }
        // 19 candidates, -70 to -52; no match leaves -52.
        for(i = -70;i < -51;i++) {
            key[757] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1421500288){
                break;
            }
        }
        // 19 candidates, -91 to -73; no match leaves -73.
        for(i = -91;i < -72;i++) {
            key[758] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1410634375){
                break;
            }
        }
        // 20 candidates, 7 to 26; no match leaves 26.
        for(i = 7;i < 27;i++) {
            key[759] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1235012762){
                break;
            }
        }
        // 13 candidates, -97 to -85; no match leaves -85.
        for(i = -97;i < -84;i++) {
            key[760] = (byte)i;
            j = sha1Prefix(key);
            if(j == -942804494){
                break;
            }
        }
        // 12 candidates, -59 to -48; no match leaves -48.
        for(i = -59;i < -47;i++) {
            key[761] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1001266289){
                break;
            }
        }
        // 16 candidates, 18 to 33; no match leaves 33.
        for(i = 18;i < 34;i++) {
            key[762] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1276298827){
                break;
            }
        }
        // 15 candidates, 7 to 21; no match leaves 21.
        for(i = 7;i < 22;i++) {
            key[763] = (byte)i;
            j = sha1Prefix(key);
            if(j == 456750732){
                break;
            }
        }
        // 17 candidates, 3 to 19; no match leaves 19.
        for(i = 3;i < 20;i++) {
            key[764] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1753388894){
                break;
            }
        }
        // 16 candidates, -94 to -79; no match leaves -79.
        for(i = -94;i < -78;i++) {
            key[765] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1585634755){
                break;
            }
        }
        // 17 candidates, 28 to 44; no match leaves 44.
        for(i = 28;i < 45;i++) {
            key[766] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1551288934){
                break;
            }
        }
        // 9 candidates, -113 to -105; no match leaves -105.
        for(i = -113;i < -104;i++) {
            key[767] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1279816111){
                break;
            }
        }
        // 17 candidates, -116 to -100; no match leaves -100.
        for(i = -116;i < -99;i++) {
            key[768] = (byte)i;
            j = sha1Prefix(key);
            if(j == -397896206){
                break;
            }
        }
        // 28 candidates, -121 to -94; no match leaves -94.
        for(i = -121;i < -93;i++) {
            key[769] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1634050811){
                break;
            }
        }
        // 9 candidates, -54 to -46; no match leaves -46.
        for(i = -54;i < -45;i++) {
            key[770] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1895322642){
                break;
            }
        }
        // 9 candidates, -105 to -97; no match leaves -97.
        for(i = -105;i < -96;i++) {
            key[771] = (byte)i;
            j = sha1Prefix(key);
            if(j == 220721352){
                break;
            }
        }
        // 25 candidates, -108 to -84; no match leaves -84.
        for(i = -108;i < -83;i++) {
            key[772] = (byte)i;
            j = sha1Prefix(key);
            if(j == 712391496){
                break;
            }
        }
        // 11 candidates, -56 to -46; no match leaves -46.
        for(i = -56;i < -45;i++) {
            key[773] = (byte)i;
            j = sha1Prefix(key);
            if(j == 24427074){
                break;
            }
        }
        // 26 candidates, 26 to 51; no match leaves 51.
        for(i = 26;i < 52;i++) {
            key[774] = (byte)i;
            j = sha1Prefix(key);
            if(j == -188478558){
                break;
            }
        }
        // 15 candidates, 68 to 82; no match leaves 82.
        for(i = 68;i < 83;i++) {
            key[775] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1735220166){
                break;
            }
        }
        // 16 candidates, -29 to -14; no match leaves -14.
        for(i = -29;i < -13;i++) {
            key[776] = (byte)i;
            j = sha1Prefix(key);
            if(j == -681410726){
                break;
            }
        }
        // 14 candidates, -113 to -100; no match leaves -100.
        for(i = -113;i < -99;i++) {
            key[777] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1976139435){
                break;
            }
        }
        // 29 candidates, -58 to -30; no match leaves -30.
        for(i = -58;i < -29;i++) {
            key[778] = (byte)i;
            j = sha1Prefix(key);
            if(j == 454825062){
                break;
            }
        }
        // 7 candidates, 50 to 56; no match leaves 56.
        for(i = 50;i < 57;i++) {
            key[779] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1474646075){
                break;
            }
        }
        // 17 candidates, -60 to -44; no match leaves -44.
        for(i = -60;i < -43;i++) {
            key[780] = (byte)i;
            j = sha1Prefix(key);
            if(j == -935998393){
                break;
            }
        }
        // 10 candidates, 71 to 80; no match leaves 80.
        for(i = 71;i < 81;i++) {
            key[781] = (byte)i;
            j = sha1Prefix(key);
            if(j == -280926158){
                break;
            }
        }
        // 5 candidates, -128 to -124; no match leaves -124.
        for(i = -128;i < -123;i++) {
            key[782] = (byte)i;
            j = sha1Prefix(key);
            if(j == 999815121){
                break;
            }
        }
        // 24 candidates, -35 to -12; no match leaves -12.
        for(i = -35;i < -11;i++) {
            key[783] = (byte)i;
            j = sha1Prefix(key);
            if(j == -951059753){
                break;
            }
        }
        // 15 candidates, 72 to 86; no match leaves 86.
        for(i = 72;i < 87;i++) {
            key[784] = (byte)i;
            j = sha1Prefix(key);
            if(j == -589702815){
                break;
            }
        }
        // 14 candidates, -100 to -87; no match leaves -87.
        for(i = -100;i < -86;i++) {
            key[785] = (byte)i;
            j = sha1Prefix(key);
            if(j == -186383870){
                break;
            }
        }
        // 5 candidates, -17 to -13; no match leaves -13.
        for(i = -17;i < -12;i++) {
            key[786] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1665068103){
                break;
            }
        }
        // 14 candidates, -90 to -77; no match leaves -77.
        for(i = -90;i < -76;i++) {
            key[787] = (byte)i;
            j = sha1Prefix(key);
            if(j == -455624382){
                break;
            }
        }
        // 11 candidates, -101 to -91; no match leaves -91.
        for(i = -101;i < -90;i++) {
            key[788] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1492752747){
                break;
            }
        }
        // 4 candidates, -124 to -121; no match leaves -121.
        for(i = -124;i < -120;i++) {
            key[789] = (byte)i;
            j = sha1Prefix(key);
            if(j == -233406821){
                break;
            }
        }
        // 20 candidates, 42 to 61; no match leaves 61.
        for(i = 42;i < 62;i++) {
            key[790] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1429105704){
                break;
            }
        }
        // 23 candidates, 1 to 23; no match leaves 23.
        for(i = 1;i < 24;i++) {
            key[791] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1403325844){
                break;
            }
        }
        // 12 candidates, 69 to 80; no match leaves 80.
        for(i = 69;i < 81;i++) {
            key[792] = (byte)i;
            j = sha1Prefix(key);
            if(j == -957282321){
                break;
            }
        }
        // 14 candidates, 59 to 72; no match leaves 72.
        for(i = 59;i < 73;i++) {
            key[793] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1124339100){
                break;
            }
        }
        // 16 candidates, -111 to -96; no match leaves -96.
        for(i = -111;i < -95;i++) {
            key[794] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1575005348){
                break;
            }
        }
        // 25 candidates, -39 to -15; no match leaves -15.
        for(i = -39;i < -14;i++) {
            key[795] = (byte)i;
            j = sha1Prefix(key);
            if(j == 483573598){
                break;
            }
        }
        // 15 candidates, 102 to 116; no match leaves 116.
        for(i = 102;i < 117;i++) {
            key[796] = (byte)i;
            j = sha1Prefix(key);
            if(j == -960536870){
                break;
            }
        }
        // 10 candidates, 2 to 11; no match leaves 11.
        for(i = 2;i < 12;i++) {
            key[797] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1160319242){
                break;
            }
        }
        // 11 candidates, -30 to -20; no match leaves -20.
        for(i = -30;i < -19;i++) {
            key[798] = (byte)i;
            j = sha1Prefix(key);
            if(j == -468486959){
                break;
            }
        }
        // 12 candidates, -116 to -105; no match leaves -105.
        for(i = -116;i < -104;i++) {
            key[799] = (byte)i;
            j = sha1Prefix(key);
            if(j == 454933924){
                break;
            }
        }
        // 8 candidates, -71 to -64; no match leaves -64.
        for(i = -71;i < -63;i++) {
            key[800] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1309671789){
                break;
            }
        }
        // 28 candidates, -77 to -50; no match leaves -50.
        for(i = -77;i < -49;i++) {
            key[801] = (byte)i;
            j = sha1Prefix(key);
            if(j == 570373440){
                break;
            }
        }
        // 21 candidates, 13 to 33; no match leaves 33.
        for(i = 13;i < 34;i++) {
            key[802] = (byte)i;
            j = sha1Prefix(key);
            if(j == -695413233){
                break;
            }
        }
        // 26 candidates, -91 to -66; no match leaves -66.
        for(i = -91;i < -65;i++) {
            key[803] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1995578550){
                break;
            }
        }
        // 19 candidates, 69 to 87; no match leaves 87.
        for(i = 69;i < 88;i++) {
            key[804] = (byte)i;
            j = sha1Prefix(key);
            if(j == 130024698){
                break;
            }
        }
        // 16 candidates, 62 to 77; no match leaves 77.
        for(i = 62;i < 78;i++) {
            key[805] = (byte)i;
            j = sha1Prefix(key);
            if(j == 745905592){
                break;
            }
        }
        // 14 candidates, -22 to -9; no match leaves -9.
        for(i = -22;i < -8;i++) {
            key[806] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2082687229){
                break;
            }
        }
        // 21 candidates, -37 to -17; no match leaves -17.
        for(i = -37;i < -16;i++) {
            key[807] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1215198009){
                break;
            }
        }
        // 22 candidates, -58 to -37; no match leaves -37.
        for(i = -58;i < -36;i++) {
            key[808] = (byte)i;
            j = sha1Prefix(key);
            if(j == -849629148){
                break;
            }
        }
        // 25 candidates, -19 to 5; no match leaves 5.
        for(i = -19;i < 6;i++) {
            key[809] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1786202011){
                break;
            }
        }
        // 13 candidates, 3 to 15; no match leaves 15.
        for(i = 3;i < 16;i++) {
            key[810] = (byte)i;
            j = sha1Prefix(key);
            if(j == -337308170){
                break;
            }
        }
        // 21 candidates, -114 to -94; no match leaves -94.
        for(i = -114;i < -93;i++) {
            key[811] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2008312031){
                break;
            }
        }
        // 19 candidates, -100 to -82; no match leaves -82.
        for(i = -100;i < -81;i++) {
            key[812] = (byte)i;
            j = sha1Prefix(key);
            if(j == -891964445){
                break;
            }
        }
        // 9 candidates, -111 to -103; no match leaves -103.
        for(i = -111;i < -102;i++) {
            key[813] = (byte)i;
            j = sha1Prefix(key);
            if(j == 823454583){
                break;
            }
        }
        // 5 candidates, 16 to 20; no match leaves 20.
        for(i = 16;i < 21;i++) {
            key[814] = (byte)i;
            j = sha1Prefix(key);
            if(j == 859654933){
                break;
            }
        }
        // 13 candidates, 42 to 54; no match leaves 54.
        for(i = 42;i < 55;i++) {
            key[815] = (byte)i;
            j = sha1Prefix(key);
            if(j == -173735449){
                break;
            }
        }
        // 13 candidates, 97 to 109; no match leaves 109.
        for(i = 97;i < 110;i++) {
            key[816] = (byte)i;
            j = sha1Prefix(key);
            if(j == 743589601){
                break;
            }
        }
        // 9 candidates, -111 to -103; no match leaves -103.
        for(i = -111;i < -102;i++) {
            key[817] = (byte)i;
            j = sha1Prefix(key);
            if(j == -657195228){
                break;
            }
        }
        // 28 candidates, -118 to -91; no match leaves -91.
        for(i = -118;i < -90;i++) {
            key[818] = (byte)i;
            j = sha1Prefix(key);
            if(j == -876401950){
                break;
            }
        }
        // 19 candidates, 10 to 28; no match leaves 28.
        for(i = 10;i < 29;i++) {
            key[819] = (byte)i;
            j = sha1Prefix(key);
            if(j == -380629214){
                break;
            }
        }
        // 6 candidates, -69 to -64; no match leaves -64.
        for(i = -69;i < -63;i++) {
            key[820] = (byte)i;
            j = sha1Prefix(key);
            if(j == 274836902){
                break;
            }
        }
        // 14 candidates, 15 to 28; no match leaves 28.
        for(i = 15;i < 29;i++) {
            key[821] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1687458519){
                break;
            }
        }
        // 18 candidates, -39 to -22; no match leaves -22.
        for(i = -39;i < -21;i++) {
            key[822] = (byte)i;
            j = sha1Prefix(key);
            if(j == 307096888){
                break;
            }
        }
        // 8 candidates, -84 to -77; no match leaves -77.
        for(i = -84;i < -76;i++) {
            key[823] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1464857862){
                break;
            }
        }
        // 10 candidates, -85 to -76; no match leaves -76.
        for(i = -85;i < -75;i++) {
            key[824] = (byte)i;
            j = sha1Prefix(key);
            if(j == -976540003){
                break;
            }
        }
        // 24 candidates, 43 to 66; no match leaves 66.
        for(i = 43;i < 67;i++) {
            key[825] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1390973605){
                break;
            }
        }
        // 14 candidates, -113 to -100; no match leaves -100.
        for(i = -113;i < -99;i++) {
            key[826] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1329934381){
                break;
            }
        }
        // 23 candidates, -93 to -71; no match leaves -71.
        for(i = -93;i < -70;i++) {
            key[827] = (byte)i;
            j = sha1Prefix(key);
            if(j == 188403901){
                break;
            }
        }
        // 3 candidates, -112 to -110; no match leaves -110.
        for(i = -112;i < -109;i++) {
            key[828] = (byte)i;
            j = sha1Prefix(key);
            if(j == -346398172){
                break;
            }
        }
        // Just 2 candidates, 18 and 19; no match leaves 19.
        for(i = 18;i < 20;i++) {
            key[829] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1461328210){
                break;
            }
        }
        // 19 candidates, 67 to 85; no match leaves 85.
        for(i = 67;i < 86;i++) {
            key[830] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1462800007){
                break;
            }
        }
        // 10 candidates, 109 to 118; no match leaves 118.
        for(i = 109;i < 119;i++) {
            key[831] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1158007088){
                break;
            }
        }
        // 7 candidates, 119 to 125; no match leaves 125.
        for(i = 119;i < 126;i++) {
            key[832] = (byte)i;
            j = sha1Prefix(key);
            if(j == 383133196){
                break;
            }
        }
        // 5 candidates, 67 to 71; no match leaves 71.
        for(i = 67;i < 72;i++) {
            key[833] = (byte)i;
            j = sha1Prefix(key);
            if(j == 618729305){
                break;
            }
        }
        // 13 candidates, -22 to -10; no match leaves -10.
        for(i = -22;i < -9;i++) {
            key[834] = (byte)i;
            j = sha1Prefix(key);
            if(j == 983516684){
                break;
            }
        }
        // 10 candidates, 38 to 47; no match leaves 47.
        for(i = 38;i < 48;i++) {
            key[835] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1695674543){
                break;
            }
        }
        // 19 candidates, 75 to 93; no match leaves 93.
        for(i = 75;i < 94;i++) {
            key[836] = (byte)i;
            j = sha1Prefix(key);
            if(j == -532210676){
                break;
            }
        }
        // 17 candidates, -12 to 4; no match leaves 4.
        for(i = -12;i < 5;i++) {
            key[837] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1139142138){
                break;
            }
        }
        // 6 candidates, 119 to 124; no match leaves 124.
        for(i = 119;i < 125;i++) {
            key[838] = (byte)i;
            j = sha1Prefix(key);
            if(j == 363705692){
                break;
            }
        }
        // 19 candidates, 22 to 40; no match leaves 40.
        for(i = 22;i < 41;i++) {
            key[839] = (byte)i;
            j = sha1Prefix(key);
            if(j == 62821490){
                break;
            }
        }
        // 14 candidates, -94 to -81; no match leaves -81.
        for(i = -94;i < -80;i++) {
            key[840] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1846825372){
                break;
            }
        }
        // 19 candidates, -68 to -50; no match leaves -50.
        for(i = -68;i < -49;i++) {
            key[841] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1374133434){
                break;
            }
        }
        // 19 candidates, -84 to -66; no match leaves -66.
        for(i = -84;i < -65;i++) {
            key[842] = (byte)i;
            j = sha1Prefix(key);
            if(j == -330629262){
                break;
            }
        }
        // 19 candidates, -57 to -39; no match leaves -39.
        for(i = -57;i < -38;i++) {
            key[843] = (byte)i;
            j = sha1Prefix(key);
            if(j == 479866719){
                break;
            }
        }
        // 14 candidates, -51 to -38; no match leaves -38.
        for(i = -51;i < -37;i++) {
            key[844] = (byte)i;
            j = sha1Prefix(key);
            if(j == -414344409){
                break;
            }
        }
        // 15 candidates, -98 to -84; no match leaves -84.
        for(i = -98;i < -83;i++) {
            key[845] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2100970224){
                break;
            }
        }
        // 9 candidates, 42 to 50; no match leaves 50.
        for(i = 42;i < 51;i++) {
            key[846] = (byte)i;
            j = sha1Prefix(key);
            if(j == -581393017){
                break;
            }
        }
        // 18 candidates, -31 to -14; no match leaves -14.
        for(i = -31;i < -13;i++) {
            key[847] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1218169536){
                break;
            }
        }
        // 9 candidates, 119 to 127; no match leaves 127.
        for(i = 119;i < 128;i++) {
            key[848] = (byte)i;
            j = sha1Prefix(key);
            if(j == -867506364){
                break;
            }
        }
        // 23 candidates, -57 to -35; no match leaves -35.
        for(i = -57;i < -34;i++) {
            key[849] = (byte)i;
            j = sha1Prefix(key);
            if(j == 480806385){
                break;
            }
        }
        // 24 candidates, 65 to 88; no match leaves 88.
        for(i = 65;i < 89;i++) {
            key[850] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1773734675){
                break;
            }
        }
        // 19 candidates, -64 to -46; no match leaves -46.
        for(i = -64;i < -45;i++) {
            key[851] = (byte)i;
            j = sha1Prefix(key);
            if(j == -985728610){
                break;
            }
        }
        // 11 candidates, 46 to 56; no match leaves 56.
        for(i = 46;i < 57;i++) {
            key[852] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1548193646){
                break;
            }
        }
        // 18 candidates, -128 to -111; no match leaves -111.
        for(i = -128;i < -110;i++) {
            key[853] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1465160296){
                break;
            }
        }
        // 13 candidates, -56 to -44; no match leaves -44.
        for(i = -56;i < -43;i++) {
            key[854] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2057665033){
                break;
            }
        }
        // 25 candidates, -115 to -91; no match leaves -91.
        for(i = -115;i < -90;i++) {
            key[855] = (byte)i;
            j = sha1Prefix(key);
            if(j == 822076218){
                break;
            }
        }
        // 12 candidates, 57 to 68; no match leaves 68.
        for(i = 57;i < 69;i++) {
            key[856] = (byte)i;
            j = sha1Prefix(key);
            if(j == 748719939){
                break;
            }
        }
        // Only one candidate, 94, so key[857] is 94 no matter what the digest prefix turns out to
        // be.
        for(i = 94;i < 95;i++) {
            key[857] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1758073138){
                break;
            }
        }
        // 22 candidates, 74 to 95; no match leaves 95.
        for(i = 74;i < 96;i++) {
            key[858] = (byte)i;
            j = sha1Prefix(key);
            if(j == 419114654){
                break;
            }
        }
        // 14 candidates, 13 to 26; no match leaves 26.
        for(i = 13;i < 27;i++) {
            key[859] = (byte)i;
            j = sha1Prefix(key);
            if(j == -798187685){
                break;
            }
        }
        // 9 candidates, 43 to 51; no match leaves 51.
        for(i = 43;i < 52;i++) {
            key[860] = (byte)i;
            j = sha1Prefix(key);
            if(j == -52466955){
                break;
            }
        }
        // 8 candidates, -25 to -18; no match leaves -18.
        for(i = -25;i < -17;i++) {
            key[861] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1430829760){
                break;
            }
        }
        // 17 candidates, -126 to -110; no match leaves -110.
        for(i = -126;i < -109;i++) {
            key[862] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1120113309){
                break;
            }
        }
        // 10 candidates, 18 to 27; no match leaves 27.
        for(i = 18;i < 28;i++) {
            key[863] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1812135155){
                break;
            }
        }
        // 10 candidates, -19 to -10; no match leaves -10.
        for(i = -19;i < -9;i++) {
            key[864] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1588268961){
                break;
            }
        }
        // 21 candidates, 107 to 127; no match leaves 127.
        for(i = 107;i < 128;i++) {
            key[865] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1375284532){
                break;
            }
        }
        // 22 candidates, 63 to 84; no match leaves 84.
        for(i = 63;i < 85;i++) {
            key[866] = (byte)i;
            j = sha1Prefix(key);
            if(j == 360054338){
                break;
            }
        }
        // 15 candidates, -80 to -66; no match leaves -66.
        for(i = -80;i < -65;i++) {
            key[867] = (byte)i;
            j = sha1Prefix(key);
            if(j == -890701322){
                break;
            }
        }
        // 10 candidates, -91 to -82; no match leaves -82.
        for(i = -91;i < -81;i++) {
            key[868] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1135359634){
                break;
            }
        }
        // 28 candidates, -39 to -12; no match leaves -12.
        for(i = -39;i < -11;i++) {
            key[869] = (byte)i;
            j = sha1Prefix(key);
            if(j == -339696610){
                break;
            }
        }
        // 11 candidates, -119 to -109; no match leaves -109.
        for(i = -119;i < -108;i++) {
            key[870] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1159713979){
                break;
            }
        }
        // 21 candidates, 23 to 43; no match leaves 43.
        for(i = 23;i < 44;i++) {
            key[871] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1465638521){
                break;
            }
        }
        // 8 candidates, 83 to 90; no match leaves 90.
        for(i = 83;i < 91;i++) {
            key[872] = (byte)i;
            j = sha1Prefix(key);
            if(j == 18848335){
                break;
            }
        }
        // 15 candidates, -94 to -80; no match leaves -80.
        for(i = -94;i < -79;i++) {
            key[873] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1901804013){
                break;
            }
        }
        // 5 candidates, 123 to 127; no match leaves 127.
        for(i = 123;i < 128;i++) {
            key[874] = (byte)i;
            j = sha1Prefix(key);
            if(j == -867059485){
                break;
            }
        }
        // 19 candidates, 27 to 45; no match leaves 45.
        for(i = 27;i <  46;i++) {
            key[875] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1381828484){
                break;
            }
        }
        // 22 candidates, -87 to -66; no match leaves -66.
        for(i = -87;i < -65;i++) {
            key[876] = (byte)i;
            j = sha1Prefix(key);
            if(j == 880067274){
                break;
            }
        }
        // 14 candidates, 24 to 37; no match leaves 37.
        for(i = 24;i < 38;i++) {
            key[877] = (byte)i;
            j = sha1Prefix(key);
            if(j == 862270938){
                break;
            }
        }
        // 18 candidates, 25 to 42; no match leaves 42.
        for(i = 25;i < 43;i++) {
            key[878] = (byte)i;
            j = sha1Prefix(key);
            if(j == -450141989){
                break;
            }
        }
        // 5 candidates, -95 to -91; no match leaves -91.
        for(i = -95;i < -90;i++) {
            key[879] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1480950584){
                break;
            }
        }
        // 25 candidates, -43 to -19; no match leaves -19.
        for(i = -43;i < -18;i++) {
            key[880] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1188584768){
                break;
            }
        }
        // 22 candidates, 75 to 96; no match leaves 96.
        for(i = 75;i < 97;i++) {
            key[881] = (byte)i;
            j = sha1Prefix(key);
            if(j == 934398376){
                break;
            }
        }
        // 12 candidates, 10 to 21; no match leaves 21.
        for(i = 10;i < 22;i++) {
            key[882] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1941777770){
                break;
            }
        }
        // 24 candidates, 53 to 76; no match leaves 76.
        for(i = 53;i < 77;i++) {
            key[883] = (byte)i;
            j = sha1Prefix(key);
            if(j == -730087604){
                break;
            }
        }
        // 22 candidates, -24 to -3; no match leaves -3.
        for(i = -24;i < -2;i++) {
            key[884] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1125538420){
                break;
            }
        }
        // 8 candidates, -93 to -86; no match leaves -86.
        for(i = -93;i < -85;i++) {
            key[885] = (byte)i;
            j = sha1Prefix(key);
            if(j == -671126968){
                break;
            }
        }
        // 10 candidates, -70 to -61; no match leaves -61.
        for(i = -70;i < -60;i++) {
            key[886] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1899873273){
                break;
            }
        }
        // 18 candidates, -6 to 11; no match leaves 11.
        for(i = -6;i < 12;i++) {
            key[887] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1723292482){
                break;
            }
        }
        // 14 candidates, -91 to -78; no match leaves -78.
        for(i = -91;i < -77;i++) {
            key[888] = (byte)i;
            j = sha1Prefix(key);
            if(j == 81395291){
                break;
            }
        }
        // 10 candidates, -78 to -69; no match leaves -69.
        for(i = -78;i < -68;i++) {
            key[889] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1662648958){
                break;
            }
        }
        // 22 candidates, -27 to -6; no match leaves -6.
        for(i = -27;i < -5;i++) {
            key[890] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1360227930){
                break;
            }
        }
        // 22 candidates, -35 to -14; no match leaves -14.
        for(i = -35;i < -13;i++) {
            key[891] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1975548637){
                break;
            }
        }
        // 26 candidates, -54 to -29; no match leaves -29.
        for(i = -54;i < -28;i++) {
            key[892] = (byte)i;
            j = sha1Prefix(key);
            if(j == -848233628){
                break;
            }
        }
        // 6 candidates, 6 to 11; no match leaves 11.
        for(i = 6;i < 12;i++) {
            key[893] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2021180571){
                break;
            }
        }
        // 22 candidates, -117 to -96; no match leaves -96.
        for(i = -117;i < -95;i++) {
            key[894] = (byte)i;
            j = sha1Prefix(key);
            if(j == 198422049){
                break;
            }
        }
        // 19 candidates, 109 to 127; no match leaves 127.
        for(i = 109;i < 128;i++) {
            key[895] = (byte)i;
            j = sha1Prefix(key);
            if(j == -772082626){
                break;
            }
        }
        // 9 candidates, -54 to -46; no match leaves -46.
        for(i = -54;i < -45;i++) {
            key[896] = (byte)i;
            j = sha1Prefix(key);
            if(j == -686665879){
                break;
            }
        }
        // 18 candidates, 95 to 112; no match leaves 112.
        for(i = 95;i < 113;i++) {
            key[897] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1907681615){
                break;
            }
        }
        // 14 candidates, 46 to 59; no match leaves 59.
        for(i = 46;i < 60;i++) {
            key[898] = (byte)i;
            j = sha1Prefix(key);
            if(j == 792075793){
                break;
            }
        }
        // 19 candidates, -3 to 15; no match leaves 15.
        for(i = -3;i < 16;i++) {
            key[899] = (byte)i;
            j = sha1Prefix(key);
            if(j == 312479225){
                break;
            }
        }
        // 22 candidates, -106 to -85; no match leaves -85.
        for(i = -106;i < -84;i++) {
            key[900] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1479968841){
                break;
            }
        }
        // 30 candidates, -116 to -87; no match leaves -87.
        for(i = -116;i < -86;i++) {
            key[901] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1747836682){
                break;
            }
        }
        // 14 candidates, 71 to 84; no match leaves 84.
        for(i = 71;i < 85;i++) {
            key[902] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1676198740){
                break;
            }
        }
        // 18 candidates, -100 to -83; no match leaves -83.
        for(i = -100;i < -82;i++) {
            key[903] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1078132137){
                break;
            }
        }
        // 13 candidates, 68 to 80; no match leaves 80.
        for(i = 68;i < 81;i++) {
            key[904] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1703849144){
                break;
            }
        }
        // 15 candidates, -40 to -26; no match leaves -26.
        for(i = -40;i < -25;i++) {
            key[905] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1346953933){
                break;
            }
        }
        // 26 candidates, -48 to -23; no match leaves -23.
        for(i = -48;i < -22;i++) {
            key[906] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1220252824){
                break;
            }
        }
        // 13 candidates, -79 to -67; no match leaves -67.
        for(i = -79;i < -66;i++) {
            key[907] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1867173580){
                break;
            }
        }
        // 5 candidates, -86 to -82; no match leaves -82.
        for(i = -86;i < -81;i++) {
            key[908] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1877729280){
                break;
            }
        }
        // 19 candidates, -128 to -110; no match leaves -110.
        for(i = -128;i < -109;i++) {
            key[909] = (byte)i;
            j = sha1Prefix(key);
            if(j == 510896190){
                break;
            }
        }
        // 17 candidates, 61 to 77; no match leaves 77.
        for(i = 61;i < 78;i++) {
            key[910] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1372127338){
                break;
            }
        }
        // 21 candidates, -127 to -107; no match leaves -107.
        for(i = -127;i < -106;i++) {
            key[911] = (byte)i;
            j = sha1Prefix(key);
            if(j == -857662460){
                break;
            }
        }
        // 12 candidates, 36 to 47; no match leaves 47.
        for(i = 36;i < 48;i++) {
            key[912] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1652893112){
                break;
            }
        }
        // 17 candidates, -62 to -46; no match leaves -46.
        for(i = -62;i < -45;i++) {
            key[913] = (byte)i;
            j = sha1Prefix(key);
            if(j == -224969043){
                break;
            }
        }
        // 27 candidates, 43 to 69; no match leaves 69.
        for(i = 43;i < 70;i++) {
            key[914] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1037970075){
                break;
            }
        }
        // 15 candidates, -67 to -53; no match leaves -53.
        for(i = -67;i < -52;i++) {
            key[915] = (byte)i;
            j = sha1Prefix(key);
            if(j == 347331469){
                break;
            }
        }
        // 8 candidates, -18 to -11; no match leaves -11.
        for(i = -18;i < -10;i++) {
            key[916] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1137899222){
                break;
            }
        }
        // 15 candidates, 2 to 16; no match leaves 16.
        for(i = 2;i < 17;i++) {
            key[917] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1988289877){
                break;
            }
        }
        // 26 candidates, -11 to 14; no match leaves 14.
        for(i = -11;i < 15;i++) {
            key[918] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1765039350){
                break;
            }
        }
        // 13 candidates, -32 to -20; no match leaves -20.
        for(i = -32;i < -19;i++) {
            key[919] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1087164828){
                break;
            }
        }
        // 9 candidates, -24 to -16; no match leaves -16.
        for(i = -24;i < -15;i++) {
            key[920] = (byte)i;
            j = sha1Prefix(key);
            if(j == -511047258){
                break;
            }
        }
        // 12 candidates, 11 to 22; no match leaves 22.
        for(i = 11;i < 23;i++) {
            key[921] = (byte)i;
            j = sha1Prefix(key);
            if(j == 597138967){
                break;
            }
        }
        // 25 candidates, 92 to 116; no match leaves 116.
        for(i = 92;i < 117;i++) {
            key[922] = (byte)i;
            j = sha1Prefix(key);
            if(j == -317685794){
                break;
            }
        }
        // 13 candidates, 99 to 111; no match leaves 111.
        for(i = 99;i < 112;i++) {
            key[923] = (byte)i;
            j = sha1Prefix(key);
            if(j == -784845164){
                break;
            }
        }
        // 10 candidates, -6 to 3; no match leaves 3.
        for(i = -6;i < 4;i++) {
            key[924] = (byte)i;
            j = sha1Prefix(key);
            if(j == -990421134){
                break;
            }
        }
        // 20 candidates, 10 to 29; no match leaves 29.
        for(i = 10;i < 30;i++) {
            key[925] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1012000977){
                break;
            }
        }
        // 16 candidates, -114 to -99; no match leaves -99.
        for(i = -114;i < -98;i++) {
            key[926] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1203375534){
                break;
            }
        }
        // 21 candidates, -100 to -80; no match leaves -80.
        for(i = -100;i < -79;i++) {
            key[927] = (byte)i;
            j = sha1Prefix(key);
            if(j == 523402082){
                break;
            }
        }
        // 20 candidates, 19 to 38; no match leaves 38.
        for(i = 19;i < 39;i++) {
            key[928] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1514990426){
                break;
            }
        }
        // 13 candidates, -128 to -116; no match leaves -116.
        for(i = -128;i < -115;i++) {
            key[929] = (byte)i;
            j = sha1Prefix(key);
            if(j == 577604393){
                break;
            }
        }
        // 13 candidates, -100 to -88; no match leaves -88.
        for(i = -100;i < -87;i++) {
            key[930] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1898434506){
                break;
            }
        }
        // 11 candidates, 80 to 90; no match leaves 90.
        for(i = 80;i < 91;i++) {
            key[931] = (byte)i;
            j = sha1Prefix(key);
            if(j == 126233547){
                break;
            }
        }
        // 15 candidates, -64 to -50; no match leaves -50.
        for(i = -64;i < -49;i++) {
            key[932] = (byte)i;
            j = sha1Prefix(key);
            if(j == 448366686){
                break;
            }
        }
        // 9 candidates, -4 to 4; no match leaves 4.
        for(i = -4;i < 5;i++) {
            key[933] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1131993752){
                break;
            }
        }
        // Just 2 candidates, -114 and -113; no match leaves -113.
        for(i = -114;i < -112;i++) {
            key[934] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1824231689){
                break;
            }
        }
        // 4 candidates, 89 to 92; no match leaves 92.
        for(i = 89;i < 93;i++) {
            key[935] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2066676352){
                break;
            }
        }
        // 10 candidates, 60 to 69; no match leaves 69.
        for(i = 60;i < 70;i++) {
            key[936] = (byte)i;
            j = sha1Prefix(key);
            if(j == 59593827){
                break;
            }
        }
        // 16 candidates, -85 to -70; no match leaves -70.
        for(i = -85;i < -69;i++) {
            key[937] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2079205286){
                break;
            }
        }
        // 16 candidates, -43 to -28; no match leaves -28.
        for(i = -43;i < -27;i++) {
            key[938] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1093887076){
                break;
            }
        }
        // 22 candidates, -128 to -107; no match leaves -107.
        for(i = -128;i < -106;i++) {
            key[939] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1014041821){
                break;
            }
        }
        // 22 candidates, -95 to -74; no match leaves -74.
        for(i = -95;i < -73;i++) {
            key[940] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2105381724){
                break;
            }
        }
        // 14 candidates, 69 to 82; no match leaves 82.
        for(i = 69;i < 83;i++) {
            key[941] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1381225842){
                break;
            }
        }
        // Just 2 candidates, -79 and -78; no match leaves -78.
        for(i = -79;i < -77;i++) {
            key[942] = (byte)i;
            j = sha1Prefix(key);
            if(j == 953145765){
                break;
            }
        }
        // 18 candidates, -44 to -27; no match leaves -27.
        for(i = -44;i < -26;i++) {
            key[943] = (byte)i;
            j = sha1Prefix(key);
            if(j == 549927756){
                break;
            }
        }
        // 13 candidates, -36 to -24; no match leaves -24.
        for(i = -36;i < -23;i++) {
            key[944] = (byte)i;
            j = sha1Prefix(key);
            if(j == 921751031){
                break;
            }
        }
        // 17 candidates, 101 to 117; no match leaves 117.
        for(i = 101;i < 118;i++) {
            key[945] = (byte)i;
            j = sha1Prefix(key);
            if(j == -852006440){
                break;
            }
        }
        // 16 candidates, 108 to 123; no match leaves 123.
        for(i = 108;i <  124;i++) {
            key[946] = (byte)i;
            j = sha1Prefix(key);
            if(j == -947528924){
                break;
            }
        }
        // 18 candidates, 16 to 33; no match leaves 33.
        for(i = 16;i < 34;i++) {
            key[947] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1083656943){
                break;
            }
        }
        // 23 candidates, 87 to 109; no match leaves 109.
        for(i = 87;i < 110;i++) {
            key[948] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1165119680){
                break;
            }
        }
        // 14 candidates, -126 to -113; no match leaves -113.
        for(i = -126;i < -112;i++) {
            key[949] = (byte)i;
            j = sha1Prefix(key);
            if(j == 741650108){
                break;
            }
        }
        // 21 candidates, 107 to 127; no match leaves 127.
        for(i = 107;i < 128;i++) {
            key[950] = (byte)i;
            j = sha1Prefix(key);
            if(j == 887910026){
                break;
            }
        }
        // 6 candidates, -95 to -90; no match leaves -90.
        for(i = -95;i < -89;i++) {
            key[951] = (byte)i;
            j = sha1Prefix(key);
            if(j == -796491519){
                break;
            }
        }
        // 21 candidates, 7 to 27; no match leaves 27.
        for(i = 7;i < 28;i++) {
            key[952] = (byte)i;
            j = sha1Prefix(key);
            if(j == 291779092){
                break;
            }
        }
        // 26 candidates, -6 to 19; no match leaves 19.
        for(i = -6;i < 20;i++) {
            key[953] = (byte)i;
            j = sha1Prefix(key);
            if(j == -140989431){
                break;
            }
        }
        // 16 candidates, 90 to 105; no match leaves 105.
        for(i = 90;i < 106;i++) {
            key[954] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1000233923){
                break;
            }
        }
        // 13 candidates, 29 to 41; no match leaves 41.
        for(i = 29;i < 42;i++) {
            key[955] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1003385841){
                break;
            }
        }
        // 15 candidates, 22 to 36; no match leaves 36.
        for(i = 22;i < 37;i++) {
            key[956] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1042501961){
                break;
            }
        }
        // 5 candidates, -78 to -74; no match leaves -74.
        for(i = -78;i < -73;i++) {
            key[957] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1497155724){
                break;
            }
        }
        // 9 candidates, 82 to 90; no match leaves 90.
        for(i = 82;i < 91;i++) {
            key[958] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1149927758){
                break;
            }
        }
        // 14 candidates, -16 to -3; no match leaves -3.
        for(i = -16;i < -2;i++) {
            key[959] = (byte)i;
            j = sha1Prefix(key);
            if(j == 611371461){
                break;
            }
        }
        // 11 candidates, 115 to 125; no match leaves 125.
        for(i = 115;i < 126;i++) {
            key[960] = (byte)i;
            j = sha1Prefix(key);
            if(j == 497438191){
                break;
            }
        }
        // 24 candidates, 31 to 54; no match leaves 54.
        for(i = 31;i < 55;i++) {
            key[961] = (byte)i;
            j = sha1Prefix(key);
            if(j == -504160297){
                break;
            }
        }
        // 3 candidates, -32 to -30; no match leaves -30.
        for(i = -32;i < -29;i++) {
            key[962] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1515281629){
                break;
            }
        }
        // 3 candidates, 81 to 83; no match leaves 83.
        for(i = 81;i < 84;i++) {
            key[963] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1349243983){
                break;
            }
        }
        // 13 candidates, -90 to -78; no match leaves -78.
        for(i = -90;i < -77;i++) {
            key[964] = (byte)i;
            j = sha1Prefix(key);
            if(j == -259957710){
                break;
            }
        }
        // 10 candidates, -22 to -13; no match leaves -13.
        for(i = -22;i < -12;i++) {
            key[965] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1621551838){
                break;
            }
        }
        // 3 candidates, -78 to -76; no match leaves -76.
        for(i = -78;i < -75;i++) {
            key[966] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1220798593){
                break;
            }
        }
        // 16 candidates, -53 to -38; no match leaves -38.
        for(i = -53;i < -37;i++) {
            key[967] = (byte)i;
            j = sha1Prefix(key);
            if(j == 530185465){
                break;
            }
        }
        // 19 candidates, -81 to -63; no match leaves -63.
        for(i = -81;i < -62;i++) {
            key[968] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1540070718){
                break;
            }
        }
        // 14 candidates, -48 to -35; no match leaves -35.
        for(i = -48;i < -34;i++) {
            key[969] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1475825022){
                break;
            }
        }
        // 12 candidates, 116 to 127; no match leaves 127.
        for(i = 116;i < 128;i++) {
            key[970] = (byte)i;
            j = sha1Prefix(key);
            if(j == 639521749){
                break;
            }
        }
        // 9 candidates, 58 to 66; no match leaves 66.
        for(i = 58;i < 67;i++) {
            key[971] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1728911607){
                break;
            }
        }
        // 25 candidates, 31 to 55; no match leaves 55.
        for(i = 31;i < 56;i++) {
            key[972] = (byte)i;
            j = sha1Prefix(key);
            if(j == 179740412){
                break;
            }
        }
        // 19 candidates, 109 to 127; no match leaves 127.
        for(i = 109;i < 128;i++) {
            key[973] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1238605273){
                break;
            }
        }
        // 21 candidates, -19 to 1; no match leaves 1.
        for(i = -19;i < 2;i++) {
            key[974] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2004034673){
                break;
            }
        }
        // 12 candidates, -88 to -77; no match leaves -77.
        for(i = -88;i < -76;i++) {
            key[975] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1629901482){
                break;
            }
        }
        // 20 candidates, -110 to -91; no match leaves -91.
        for(i = -110;i < -90;i++) {
            key[976] = (byte)i;
            j = sha1Prefix(key);
            if(j == 678877819){
                break;
            }
        }
        // 17 candidates, 83 to 99; no match leaves 99.
        for(i = 83;i < 100;i++) {
            key[977] = (byte)i;
            j = sha1Prefix(key);
            if(j == -214272103){
                break;
            }
        }
        // 21 candidates, 53 to 73; no match leaves 73.
        for(i = 53;i < 74;i++) {
            key[978] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1592400465){
                break;
            }
        }
        // 16 candidates, 34 to 49; no match leaves 49.
        for(i = 34;i < 50;i++) {
            key[979] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1618714375){
                break;
            }
        }
        // 14 candidates, -114 to -101; no match leaves -101.
        for(i = -114;i < -100;i++) {
            key[980] = (byte)i;
            j = sha1Prefix(key);
            if(j == -390964147){
                break;
            }
        }
        // 11 candidates, 10 to 20; no match leaves 20.
        for(i = 10;i < 21;i++) {
            key[981] = (byte)i;
            j = sha1Prefix(key);
            if(j == -245825225){
                break;
            }
        }
        // 20 candidates, 108 to 127; no match leaves 127.
        for(i = 108;i < 128;i++) {
            key[982] = (byte)i;
            j = sha1Prefix(key);
            if(j == 175228879){
                break;
            }
        }
        // 14 candidates, -109 to -96; no match leaves -96.
        for(i = -109;i < -95;i++) {
            key[983] = (byte)i;
            j = sha1Prefix(key);
            if(j == 561009514){
                break;
            }
        }
        // 10 candidates, -116 to -107; no match leaves -107.
        for(i = -116;i < -106;i++) {
            key[984] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1290875084){
                break;
            }
        }
        // 15 candidates, -45 to -31; no match leaves -31.
        for(i = -45;i < -30;i++) {
            key[985] = (byte)i;
            j = sha1Prefix(key);
            if(j == -260153006){
                break;
            }
        }
        // 8 candidates, 8 to 15; no match leaves 15.
        for(i = 8;i < 16;i++) {
            key[986] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1853764457){
                break;
            }
        }
        // 23 candidates, -14 to 8; no match leaves 8.
        for(i = -14;i < 9;i++) {
            key[987] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1402833523){
                break;
            }
        }
        // 11 candidates, -76 to -66; no match leaves -66.
        for(i = -76;i < -65;i++) {
            key[988] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1429983227){
                break;
            }
        }
        // 9 candidates, -105 to -97; no match leaves -97.
        for(i = -105;i < -96;i++) {
            key[989] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1612291978){
                break;
            }
        }
        // 18 candidates, -17 to 0; no match leaves 0.
        for(i = -17;i < 1;i++) {
            key[990] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1448621736){
                break;
            }
        }
        // 21 candidates, -50 to -30; no match leaves -30.
        for(i = -50;i < -29;i++) {
            key[991] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1167802476){
                break;
            }
        }
        // 22 candidates, -80 to -59; no match leaves -59.
        for(i = -80;i < -58;i++) {
            key[992] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1801778887){
                break;
            }
        }
        // 13 candidates, -36 to -24; no match leaves -24.
        for(i = -36;i < -23;i++) {
            key[993] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1786811413){
                break;
            }
        }
        // 22 candidates, 97 to 118; no match leaves 118.
        for(i = 97;i < 119;i++) {
            key[994] = (byte)i;
            j = sha1Prefix(key);
            if(j == 440965087){
                break;
            }
        }
        // 7 candidates, -2 to 4; no match leaves 4.
        for(i = -2;i < 5;i++) {
            key[995] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1029320280){
                break;
            }
        }
        // 7 candidates, 121 to 127; no match leaves 127.
        for(i = 121;i < 128;i++) {
            key[996] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1193484041){
                break;
            }
        }
        // 12 candidates, 64 to 75; no match leaves 75.
        for(i = 64;i < 76;i++) {
            key[997] = (byte)i;
            j = sha1Prefix(key);
            if(j == 103546413){
                break;
            }
        }
        // 15 candidates, -113 to -99; no match leaves -99.
        for(i = -113;i < -98;i++) {
            key[998] = (byte)i;
            j = sha1Prefix(key);
            if(j == -459074864){
                break;
            }
        }
        // 8 candidates, -49 to -42; no match leaves -42.
        for(i = -49;i < -41;i++) {
            key[999] = (byte)i;
            j = sha1Prefix(key);
            if(j == 749190023){
                break;
            }
        }
        // 25 candidates, 26 to 50; no match leaves 50.
        for(i = 26;i < 51;i++) {
            key[1000] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1044520057){
                break;
            }
        }
        // 9 candidates, 4 to 12; no match leaves 12.
        for(i = 4;i < 13;i++) {
            key[1001] = (byte)i;
            j = sha1Prefix(key);
            if(j == 198274774){
                break;
            }
        }
        // 22 candidates, -125 to -104; no match leaves -104.
        for(i = -125;i < -103;i++) {
            key[1002] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1818951569){
                break;
            }
        }
        // 12 candidates, -42 to -31; no match leaves -31.
        for(i = -42;i < -30;i++) {
            key[1003] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1402862084){
                break;
            }
        }
        // 4 candidates, -128 to -125; no match leaves -125.
        for(i = -128;i < -124;i++) {
            key[1004] = (byte)i;
            j = sha1Prefix(key);
            if(j == -883537817){
                break;
            }
        }
        // 5 candidates, -96 to -92; no match leaves -92.
        for(i = -96;i < -91;i++) {
            key[1005] = (byte)i;
            j = sha1Prefix(key);
            if(j == -907710339){
                break;
            }
        }
        // 5 candidates, -128 to -124; no match leaves -124.
        for(i = -128;i < -123;i++) {
            key[1006] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1993677226){
                break;
            }
        }
        // 17 candidates, 23 to 39; no match leaves 39.
        for(i = 23;i < 40;i++) {
            key[1007] = (byte)i;
            j = sha1Prefix(key);
            if(j == -396950946){
                break;
            }
        }
        // 15 candidates, -66 to -52; no match leaves -52.
        for(i = -66;i < -51;i++) {
            key[1008] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1032592581){
                break;
            }
        }
        // 17 candidates, -67 to -51; no match leaves -51.
        for(i = -67;i < -50;i++) {
            key[1009] = (byte)i;
            j = sha1Prefix(key);
            if(j == 713404463){
                break;
            }
        }
        // 26 candidates, -17 to 8; no match leaves 8.
        for(i = -17;i < 9;i++) {
            key[1010] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1457971568){
                break;
            }
        }
        // 20 candidates, -24 to -5; no match leaves -5.
        for(i = -24;i < -4;i++) {
            key[1011] = (byte)i;
            j = sha1Prefix(key);
            if(j == 780546828){
                break;
            }
        }
        // 21 candidates, -120 to -100; no match leaves -100.
        for(i = -120;i < -99;i++) {
            key[1012] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1952789369){
                break;
            }
        }
        // 16 candidates, -62 to -47; no match leaves -47.
        for(i = -62;i < -46;i++) {
            key[1013] = (byte)i;
            j = sha1Prefix(key);
            if(j == -256375324){
                break;
            }
        }
        // 24 candidates, 23 to 46; no match leaves 46.
        for(i = 23;i < 47;i++) {
            key[1014] = (byte)i;
            j = sha1Prefix(key);
            if(j == -28070989){
                break;
            }
        }
        // 14 candidates, -7 to 6; no match leaves 6.
        for(i = -7;i < 7;i++) {
            key[1015] = (byte)i;
            j = sha1Prefix(key);
            if(j == -28070989){
                break;
            }
        }
        // 13 candidates, -128 to -116; no match leaves -116.
        for(i = -128;i < -115;i++) {
            key[1016] = (byte)i;
            j = sha1Prefix(key);
            if(j == -371580715){
                break;
            }
        }
        // 12 candidates, 63 to 74; no match leaves 74.
        for(i = 63;i < 75;i++) {
            key[1017] = (byte)i;
            j = sha1Prefix(key);
            if(j == 601127005){
                break;
            }
        }
        // 17 candidates, 97 to 113; no match leaves 113.
        for(i = 97;i < 114;i++) {
            key[1018] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1723716833){
                break;
            }
        }
        // 6 candidates, -37 to -32; no match leaves -32.
        for(i = -37;i < -31;i++) {
            key[1019] = (byte)i;
            j = sha1Prefix(key);
            if(j == 672325235){
                break;
            }
        }
        // 13 candidates, -117 to -105; no match leaves -105.
        for(i = -117;i < -104;i++) {
            key[1020] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1612109929){
                break;
            }
        }
        // 11 candidates, -21 to -11; no match leaves -11.
        for(i = -21;i < -10;i++) {
            key[1021] = (byte)i;
            j = sha1Prefix(key);
            if(j == 829620358){
                break;
            }
        }
        // 4 candidates, -75 to -72; no match leaves -72.
        for(i = -75;i < -71;i++) {
            key[1022] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1625083016){
                break;
            }
        }
        // 16 candidates, -59 to -44; no match leaves -44.
        for(i = -59;i < -43;i++) {
            key[1023] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2092965817){
                break;
            }
        }
        // 21 candidates, -96 to -76; no match leaves -76.
        for(i = -96;i < -75;i++) {
            key[1024] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2025151589){
                break;
            }
        }
        // Only one candidate, 50, so key[1025] is 50 whatever the digest gives.
        for(i = 50;i < 51;i++) {
            key[1025] = (byte)i;
            j = sha1Prefix(key);
            if(j == 829128931){
                break;
            }
        }
        // 20 candidates, -91 to -72; no match leaves -72.
        for(i = -91;i < -71;i++) {
            key[1026] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1757906249){
                break;
            }
        }
        // 16 candidates, -21 to -6; no match leaves -6.
        for(i = -21;i < -5;i++) {
            key[1027] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1294553285){
                break;
            }
        }
        // 15 candidates, -78 to -64; no match leaves -64.
        for(i = -78;i < -63;i++) {
            key[1028] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1810760415){
                break;
            }
        }
        // 17 candidates, -10 to 6; no match leaves 6.
        for(i = -10;i < 7;i++) {
            key[1029] = (byte)i;
            j = sha1Prefix(key);
            if(j == -172496270){
                break;
            }
        }
        // 11 candidates, -96 to -86; no match leaves -86.
        for(i = -96;i < -85;i++) {
            key[1030] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1581386466){
                break;
            }
        }
        // 5 candidates, 59 to 63; no match leaves 63.
        for(i = 59;i < 64;i++) {
            key[1031] = (byte)i;
            j = sha1Prefix(key);
            if(j == -992981106){
                break;
            }
        }
        // 22 candidates, 16 to 37; no match leaves 37.
        for(i = 16;i < 38;i++) {
            key[1032] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2102936269){
                break;
            }
        }
        // 16 candidates, -50 to -35; no match leaves -35.
        for(i = -50;i < -34;i++) {
            key[1033] = (byte)i;
            j = sha1Prefix(key);
            if(j == 353398366){
                break;
            }
        }
        // 30 candidates, -128 to -99; no match leaves -99.
        for(i = -128;i < -98;i++) {
            key[1034] = (byte)i;
            j = sha1Prefix(key);
            if(j == -124410900){
                break;
            }
        }
        // 9 candidates, -62 to -54; no match leaves -54.
        for(i = -62;i < -53;i++) {
            key[1035] = (byte)i;
            j = sha1Prefix(key);
            if(j == 228762941){
                break;
            }
        }
        // 4 candidates, -30 to -27; no match leaves -27.
        for(i = -30;i < -26;i++) {
            key[1036] = (byte)i;
            j = sha1Prefix(key);
            if(j == 810046336){
                break;
            }
        }
        // 4 candidates, -65 to -62; no match leaves -62.
        for(i = -65;i < -61;i++) {
            key[1037] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1181480522){
                break;
            }
        }
        // 28 candidates, -104 to -77; no match leaves -77.
        for(i = -104;i < -76;i++) {
            key[1038] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1703698847){
                break;
            }
        }
        // 19 candidates, 15 to 33; no match leaves 33.
        for(i = 15;i < 34;i++) {
            key[1039] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1401472866){
                break;
            }
        }
        // 5 candidates, 10 to 14; no match leaves 14.
        for(i = 10;i < 15;i++) {
            key[1040] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2128494562){
                break;
            }
        }
        // 16 candidates, -32 to -17; no match leaves -17.
        for(i = -32;i < -16;i++) {
            key[1041] = (byte)i;
            j = sha1Prefix(key);
            if(j == 683727407){
                break;
            }
        }
        // 17 candidates, -105 to -89; no match leaves -89.
        for(i = -105;i < -88;i++) {
            key[1042] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1094459315){
                break;
            }
        }
        // 17 candidates, 35 to 51; no match leaves 51.
        for(i = 35;i < 52;i++) {
            key[1043] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2129975178){
                break;
            }
        }
        // 15 candidates, 101 to 115; no match leaves 115.
        for(i = 101;i < 116;i++) {
            key[1044] = (byte)i;
            j = sha1Prefix(key);
            if(j == 855394257){
                break;
            }
        }
        // 7 candidates, -79 to -73; no match leaves -73.
        for(i = -79;i < -72;i++) {
            key[1045] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2133423225){
                break;
            }
        }
        // 14 candidates, 104 to 117; no match leaves 117.
        for(i = 104;i < 118;i++) {
            key[1046] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1672253543){
                break;
            }
        }
        // 10 candidates, 97 to 106; no match leaves 106.
        for(i = 97;i < 107;i++) {
            key[1047] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1389495416){
                break;
            }
        }
        // 6 candidates, 70 to 75; no match leaves 75.
        for(i = 70;i < 76;i++) {
            key[1048] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1289385329){
                break;
            }
        }
        // 12 candidates, -109 to -98; no match leaves -98.
        for(i = -109;i < -97;i++) {
            key[1049] = (byte)i;
            j = sha1Prefix(key);
            if(j == -792000363){
                break;
            }
        }
        // 14 candidates, -128 to -115; no match leaves -115.
        for(i = -128;i < -114;i++) {
            key[1050] = (byte)i;
            j = sha1Prefix(key);
            if(j == 339751365){
                break;
            }
        }
        // 15 candidates, -49 to -35; no match leaves -35.
        for(i = -49;i < -34;i++) {
            key[1051] = (byte)i;
            j = sha1Prefix(key);
            if(j == 500495013){
                break;
            }
        }
        // 15 candidates, -54 to -40; no match leaves -40.
        for(i = -54;i < -39;i++) {
            key[1052] = (byte)i;
            j = sha1Prefix(key);
            if(j == 280393394){
                break;
            }
        }
        // 26 candidates, -93 to -68; no match leaves -68.
        for(i = -93;i < -67;i++) {
            key[1053] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2046531726){
                break;
            }
        }
        // 17 candidates, -24 to -8; no match leaves -8.
        for(i = -24;i < -7;i++) {
            key[1054] = (byte)i;
            j = sha1Prefix(key);
            if(j == -541586863){
                break;
            }
        }
        // 15 candidates, -10 to 4; no match leaves 4.
        for(i = -10;i < 5;i++) {
            key[1055] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1328132032){
                break;
            }
        }
        // 21 candidates, -34 to -14; no match leaves -14.
        for(i = -34;i < -13;i++) {
            key[1056] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1836010481){
                break;
            }
        }
        // 17 candidates, -111 to -95; no match leaves -95.
        for(i = -111;i < -94;i++) {
            key[1057] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1090092210){
                break;
            }
        }
        // 11 candidates, 62 to 72; no match leaves 72.
        for(i = 62;i < 73;i++) {
            key[1058] = (byte)i;
            j = sha1Prefix(key);
            if(j == 241087182){
                break;
            }
        }
        // 14 candidates, 2 to 15; no match leaves 15.
        for(i = 2;i < 16;i++) {
            key[1059] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1549863278){
                break;
            }
        }
        // 15 candidates, -87 to -73; no match leaves -73.
        for(i = -87;i < -72;i++) {
            key[1060] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1914845907){
                break;
            }
        }
        // 24 candidates, -108 to -85; no match leaves -85.
        for(i = -108;i < -84;i++) {
            key[1061] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1500109970){
                break;
            }
        }
        // 14 candidates, -126 to -113; no match leaves -113.
        for(i = -126;i < -112;i++) {
            key[1062] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1876910422){
                break;
            }
        }
        // 15 candidates, 105 to 119; no match leaves 119.
        for(i = 105;i < 120;i++) {
            key[1063] = (byte)i;
            j = sha1Prefix(key);
            if(j == 469959661){
                break;
            }
        }
        // 12 candidates, 116 to 127; no match leaves 127.
        for(i = 116;i < 128;i++) {
            key[1064] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1010278151){
                break;
            }
        }
        // 12 candidates, 60 to 71; no match leaves 71.
        for(i = 60;i < 72;i++) {
            key[1065] = (byte)i;
            j = sha1Prefix(key);
            if(j == 844864099){
                break;
            }
        }
        // 5 candidates, -83 to -79; no match leaves -79.
        for(i = -83;i < -78;i++) {
            key[1066] = (byte)i;
            j = sha1Prefix(key);
            if(j == -607486703){
                break;
            }
        }
        // 20 candidates, 68 to 87; no match leaves 87.
        for(i = 68;i < 88;i++) {
            key[1067] = (byte)i;
            j = sha1Prefix(key);
            if(j == 875003162){
                break;
            }
        }
        // 20 candidates, -128 to -109; no match leaves -109.
        for(i = -128;i < -108;i++) {
            key[1068] = (byte)i;
            j = sha1Prefix(key);
            if(j == 413764910){
                break;
            }
        }
        // 13 candidates, 36 to 48; no match leaves 48.
        for(i = 36;i < 49;i++) {
            key[1069] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1986889022){
                break;
            }
        }
        // 20 candidates, 33 to 52; no match leaves 52.
        for(i = 33;i < 53;i++) {
            key[1070] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1956198805){
                break;
            }
        }
        // 18 candidates, 20 to 37; no match leaves 37.
        for(i = 20;i < 38;i++) {
            key[1071] = (byte)i;
            j = sha1Prefix(key);
            if(j == 98755658){
                break;
            }
        }
        // 22 candidates, -90 to -69; no match leaves -69.
        for(i = -90;i < -68;i++) {
            key[1072] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1966799780){
                break;
            }
        }
        // 14 candidates, 93 to 106; no match leaves 106.
        for(i = 93;i < 107;i++) {
            key[1073] = (byte)i;
            j = sha1Prefix(key);
            if(j == 343507103){
                break;
            }
        }
        // 20 candidates, 108 to 127; no match leaves 127.
        for(i = 108;i < 128;i++) {
            key[1074] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1065225495){
                break;
            }
        }
        // 16 candidates, -115 to -100; no match leaves -100.
        for(i = -115;i < -99;i++) {
            key[1075] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1789295829){
                break;
            }
        }
        // 22 candidates, 11 to 32; no match leaves 32.
        for(i = 11;i < 33;i++) {
            key[1076] = (byte)i;
            j = sha1Prefix(key);
            if(j == 798110280){
                break;
            }
        }
        // 7 candidates, 98 to 104; no match leaves 104.
        for(i = 98;i < 105;i++) {
            key[1077] = (byte)i;
            j = sha1Prefix(key);
            if(j == -64290044){
                break;
            }
        }
        // 26 candidates, 78 to 103; no match leaves 103.
        for(i = 78;i < 104;i++) {
            key[1078] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1658566184){
                break;
            }
        }
        // 13 candidates, -106 to -94; no match leaves -94.
        for(i = -106;i < -93;i++) {
            key[1079] = (byte)i;
            j = sha1Prefix(key);
            if(j == -61722632){
                break;
            }
        }
        // 16 candidates, -8 to 7; no match leaves 7.
        for(i = -8;i < 8;i++) {
            key[1080] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1929004184){
                break;
            }
        }
        // 15 candidates, 83 to 97; no match leaves 97.
        for(i = 83;i < 98;i++) {
            key[1081] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1104172750){
                break;
            }
        }
        // 21 candidates, 103 to 123; no match leaves 123.
        for(i = 103;i < 124;i++) {
            key[1082] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2078056165){
                break;
            }
        }
        // 20 candidates, 102 to 121; no match leaves 121.
        for(i = 102;i < 122;i++) {
            key[1083] = (byte)i;
            j = sha1Prefix(key);
            if(j == -429217862){
                break;
            }
        }
        // 22 candidates, -68 to -47; no match leaves -47.
        for(i = -68;i < -46;i++) {
            key[1084] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1559916164){
                break;
            }
        }
        // Just 2 candidates, 41 and 42; no match leaves 42.
        for(i = 41;i < 43;i++) {
            key[1085] = (byte)i;
            j = sha1Prefix(key);
            if(j == 651897123){
                break;
            }
        }
        // 7 candidates, 115 to 121; no match leaves 121.
        for(i = 115;i < 122;i++) {
            key[1086] = (byte)i;
            j = sha1Prefix(key);
            if(j == -291156393){
                break;
            }
        }
        // 23 candidates, -68 to -46; no match leaves -46.
        for(i = -68;i < -45;i++) {
            key[1087] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1662686721){
                break;
            }
        }
        // 11 candidates, -105 to -95; no match leaves -95.
        for(i = -105;i < -94;i++) {
            key[1088] = (byte)i;
            j = sha1Prefix(key);
            if(j == -868022731){
                break;
            }
        }
        // 19 candidates, -45 to -27; no match leaves -27.
        for(i = -45;i < -26;i++) {
            key[1089] = (byte)i;
            j = sha1Prefix(key);
            if(j == 595828280){
                break;
            }
        }
        // 15 candidates, -97 to -83; no match leaves -83.
        for(i = -97;i < -82;i++) {
            key[1090] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1822872535){
                break;
            }
        }
        // 25 candidates, 37 to 61; no match leaves 61.
        for(i = 37;i < 62;i++) {
            key[1091] = (byte)i;
            j = sha1Prefix(key);
            if(j == -341927708){
                break;
            }
        }
        // 16 candidates, 50 to 65; no match leaves 65.
        for(i = 50;i < 66;i++) {
            key[1092] = (byte)i;
            j = sha1Prefix(key);
            if(j == 526645161){
                break;
            }
        }
        // 18 candidates, 56 to 73; no match leaves 73.
        for(i = 56;i <  74;i++) {
            key[1093] = (byte)i;
            j = sha1Prefix(key);
            if(j == -580259430){
                break;
            }
        }
        // 6 candidates, 58 to 63; no match leaves 63.
        for(i = 58;i < 64;i++) {
            key[1094] = (byte)i;
            j = sha1Prefix(key);
            if(j == 841534132){
                break;
            }
        }
        // 8 candidates, -102 to -95; no match leaves -95.
        for(i = -102;i < -94;i++) {
            key[1095] = (byte)i;
            j = sha1Prefix(key);
            if(j == -111540752){
                break;
            }
        }
        // 10 candidates, -93 to -84; no match leaves -84.
        for(i = -93;i < -83;i++) {
            key[1096] = (byte)i;
            j = sha1Prefix(key);
            if(j == -811067706){
                break;
            }
        }
        // 16 candidates, 64 to 79; no match leaves 79.
        for(i = 64;i < 80;i++) {
            key[1097] = (byte)i;
            j = sha1Prefix(key);
            if(j == -611844384){
                break;
            }
        }
        // 11 candidates, 77 to 87; no match leaves 87.
        for(i = 77;i < 88;i++) {
            key[1098] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2077744717){
                break;
            }
        }
        // 21 candidates, 63 to 83; no match leaves 83.
        for(i = 63;i < 84;i++) {
            key[1099] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1184276196){
                break;
            }
        }
        // 20 candidates, 73 to 92; no match leaves 92.
        for(i = 73;i < 93;i++) {
            key[1100] = (byte)i;
            j = sha1Prefix(key);
            if(j == -793227492){
                break;
            }
        }
        // 20 candidates, -67 to -48; no match leaves -48.
        for(i = -67;i < -47;i++) {
            key[1101] = (byte)i;
            j = sha1Prefix(key);
            if(j == 491822276){
                break;
            }
        }
        // 14 candidates, 97 to 110; no match leaves 110.
        for(i = 97;i < 111;i++) {
            key[1102] = (byte)i;
            j = sha1Prefix(key);
            if(j == 31650418){
                break;
            }
        }
        // 18 candidates, -5 to 12; no match leaves 12.
        for(i = -5;i < 13;i++) {
            key[1103] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1297830507){
                break;
            }
        }
        // 15 candidates, -75 to -61; no match leaves -61.
        for(i = -75;i < -60;i++) {
            key[1104] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2003463031){
                break;
            }
        }
        // 16 candidates, -49 to -34; no match leaves -34.
        for(i = -49;i < -33;i++) {
            key[1105] = (byte)i;
            j = sha1Prefix(key);
            if(j == -728340446){
                break;
            }
        }
        // 18 candidates, 37 to 54; no match leaves 54.
        for(i = 37;i < 55;i++) {
            key[1106] = (byte)i;
            j = sha1Prefix(key);
            if(j == -459191844){
                break;
            }
        }
        // 26 candidates, -128 to -103; no match leaves -103.
        for(i = -128;i < -102;i++) {
            key[1107] = (byte)i;
            j = sha1Prefix(key);
            if(j == -544109814){
                break;
            }
        }
        // 18 candidates, 61 to 78; no match leaves 78.
        for(i = 61;i < 79;i++) {
            key[1108] = (byte)i;
            j = sha1Prefix(key);
            if(j == -493780458){
                break;
            }
        }
        // 15 candidates, -5 to 9; no match leaves 9.
        for(i = -5;i < 10;i++) {
            key[1109] = (byte)i;
            j = sha1Prefix(key);
            if(j == 832966978){
                break;
            }
        }
        // 24 candidates, -54 to -31; no match leaves -31.
        for(i = -54;i < -30;i++) {
            key[1110] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2118559705){
                break;
            }
        }
        // 23 candidates, -43 to -21; no match leaves -21.
        for(i = -43;i < -20;i++) {
            key[1111] = (byte)i;
            j = sha1Prefix(key);
            if(j == 505023565){
                break;
            }
        }
        // 18 candidates, -51 to -34; no match leaves -34.
        for(i = -51;i < -33;i++) {
            key[1112] = (byte)i;
            j = sha1Prefix(key);
            if(j == 745527218){
                break;
            }
        }
        // 7 candidates, 57 to 63; no match leaves 63.
        for(i = 57;i < 64;i++) {
            key[1113] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1291449658){
                break;
            }
        }
        // 15 candidates, 51 to 65; no match leaves 65.
        for(i = 51;i < 66;i++) {
            key[1114] = (byte)i;
            j = sha1Prefix(key);
            if(j == 718088507){
                break;
            }
        }
        // 23 candidates, -15 to 7; no match leaves 7.
        for(i = -15;i < 8;i++) {
            key[1115] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1880783077){
                break;
            }
        }
        // 10 candidates, -128 to -119; no match leaves -119.
        for(i = -128;i < -118;i++) {
            key[1116] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1864365566){
                break;
            }
        }
        // 16 candidates, 112 to 127; no match leaves 127.
        for(i = 112;i < 128;i++) {
            key[1117] = (byte)i;
            j = sha1Prefix(key);
            if(j == -705425838){
                break;
            }
        }
        // 19 candidates, 79 to 97; no match leaves 97.
        for(i = 79;i < 98;i++) {
            key[1118] = (byte)i;
            j = sha1Prefix(key);
            if(j == -705873102){
                break;
            }
        }
        // 26 candidates, 44 to 69; no match leaves 69.
        for(i = 44;i < 70;i++) {
            key[1119] = (byte)i;
            j = sha1Prefix(key);
            if(j == 220811314){
                break;
            }
        }
        // 20 candidates, -25 to -6; no match leaves -6.
        for(i = -25;i < -5;i++) {
            key[1120] = (byte)i;
            j = sha1Prefix(key);
            if(j == -888177100){
                break;
            }
        }
        // 9 candidates, 51 to 59; no match leaves 59.
        for(i = 51;i < 60;i++) {
            key[1121] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1271249155){
                break;
            }
        }
        // 15 candidates, 113 to 127; no match leaves 127.
        for(i = 113;i < 128;i++) {
            key[1122] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1995159662){
                break;
            }
        }
        // 13 candidates, 20 to 32; no match leaves 32.
        for(i = 20;i < 33;i++) {
            key[1123] = (byte)i;
            j = sha1Prefix(key);
            if(j == -78955205){
                break;
            }
        }
        // 16 candidates, -47 to -32; no match leaves -32.
        for(i = -47;i < -31;i++) {
            key[1124] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2130790579){
                break;
            }
        }
        // 16 candidates, 48 to 63; no match leaves 63.
        for(i = 48;i < 64;i++) {
            key[1125] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1632389618){
                break;
            }
        }
        // 19 candidates, -108 to -90; no match leaves -90.
        for(i = -108;i < -89;i++) {
            key[1126] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1304057769){
                break;
            }
        }
        // 25 candidates, 32 to 56; no match leaves 56.
        for(i = 32;i < 57;i++) {
            key[1127] = (byte)i;
            j = sha1Prefix(key);
            if(j == 746047543){
                break;
            }
        }
        // 21 candidates, 56 to 76; no match leaves 76.
        for(i = 56;i < 77;i++) {
            key[1128] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1238174586){
                break;
            }
        }
        // 16 candidates, -94 to -79; no match leaves -79.
        for(i = -94;i < -78;i++) {
            key[1129] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2030235513){
                break;
            }
        }
        // 14 candidates, -93 to -80; no match leaves -80.
        for(i = -93;i < -79;i++) {
            key[1130] = (byte)i;
            j = sha1Prefix(key);
            if(j == 540454540){
                break;
            }
        }
        // 15 candidates, 42 to 56; no match leaves 56.
        for(i = 42;i < 57;i++) {
            key[1131] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2134915167){
                break;
            }
        }
        // 6 candidates, 108 to 113; no match leaves 113.
        for(i = 108;i < 114;i++) {
            key[1132] = (byte)i;
            j = sha1Prefix(key);
            if(j == 991884964){
                break;
            }
        }
        // 12 candidates, -6 to 5; no match leaves 5.
        for(i = -6;i < 6;i++) {
            key[1133] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1237140734){
                break;
            }
        }
        // 12 candidates, 20 to 31; no match leaves 31.
        for(i = 20;i < 32;i++) {
            key[1134] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2011531466){
                break;
            }
        }
        // 19 candidates, 61 to 79; no match leaves 79.
        for(i = 61;i < 80;i++) {
            key[1135] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1986222529){
                break;
            }
        }
        // 19 candidates, 57 to 75; no match leaves 75.
        for(i = 57;i < 76;i++) {
            key[1136] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2099531033){
                break;
            }
        }
        // 22 candidates, -108 to -87; no match leaves -87.
        for(i = -108;i < -86;i++) {
            key[1137] = (byte)i;
            j = sha1Prefix(key);
            if(j == -564068693){
                break;
            }
        }
        // 14 candidates, -24 to -11; no match leaves -11.
        for(i = -24;i < -10;i++) {
            key[1138] = (byte)i;
            j = sha1Prefix(key);
            if(j == 655967303){
                break;
            }
        }
        for(i = 78;i < 95;i++) {
            key[1139] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1391605965){
                break;
            }
        }
        for(i = -114;i < -99;i++) {
            key[1140] = (byte)i;
            j = sha1Prefix(key);
            if(j == -608135418){
                break;
            }
        }
        for(i = 35;i < 40;i++) {
            key[1141] = (byte)i;
            j = sha1Prefix(key);
            if(j == 342412374){
                break;
            }
        }
        for(i = -84;i < -61;i++) {
            key[1142] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2077052662){
                break;
            }
        }
        for(i = -40;i < -19;i++) {
            key[1143] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1397725155){
                break;
            }
        }
        for(i = -89;i < -77;i++) {
            key[1144] = (byte)i;
            j = sha1Prefix(key);
            if(j == -897327415){
                break;
            }
        }
        for(i = -77;i < -72;i++) {
            key[1145] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1129998052){
                break;
            }
        }
        for(i = -5;i < 22;i++) {
            key[1146] = (byte)i;
            j = sha1Prefix(key);
            if(j == 972011756){
                break;
            }
        }
        for(i = 71;i < 83;i++) {
            key[1147] = (byte)i;
            j = sha1Prefix(key);
            if(j == 3302274){
                break;
            }
        }
        for(i = -67;i < -61;i++) {
            key[1148] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1092303400){
                break;
            }
        }
        for(i = -75;i < -63;i++) {
            key[1149] = (byte)i;
            j = sha1Prefix(key);
            if(j == -2128297134){
                break;
            }
        }
        for(i = 64;i < 76;i++) {
            key[1150] = (byte)i;
            j = sha1Prefix(key);
            if(j == -329061950){
                break;
            }
        }
        for(i = 6;i < 14;i++) {
            key[1151] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1935598197){
                break;
            }
        }
        for(i = -32;i < -19;i++) {
            key[1152] = (byte)i;
            j = sha1Prefix(key);
            if(j == 566054324){
                break;
            }
        }
        for(i = 75;i < 102;i++) {
            key[1153] = (byte)i;
            j = sha1Prefix(key);
            if(j == -817212335){
                break;
            }
        }
        for(i = 3;i < 23;i++) {
            key[1154] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2108201139){
                break;
            }
        }
        for(i = -110;i < -98;i++) {
            key[1155] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1141919545){
                break;
            }
        }
        for(i = 44;i < 56;i++) {
            key[1156] = (byte)i;
            j = sha1Prefix(key);
            if(j == 664046802){
                break;
            }
        }
        for(i = -38;i < -31;i++) {
            key[1157] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1050065452){
                break;
            }
        }
        for(i = -36;i < -18;i++) {
            key[1158] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1272549649){
                break;
            }
        }
        for(i = 23;i < 44;i++) {
            key[1159] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1107735780){
                break;
            }
        }
        for(i = 18;i < 34;i++) {
            key[1160] = (byte)i;
            j = sha1Prefix(key);
            if(j == -663245458){
                break;
            }
        }
        for(i = -28;i < -1;i++) {
            key[1161] = (byte)i;
            j = sha1Prefix(key);
            if(j == -474567401){
                break;
            }
        }
        for(i = -114;i < -102;i++) {
            key[1162] = (byte)i;
            j = sha1Prefix(key);
            if(j == 420839897){
                break;
            }
        }
        for(i = -75;i < -62;i++) {
            key[1163] = (byte)i;
            j = sha1Prefix(key);
            if(j == 967745161){
                break;
            }
        }
        for(i = -128;i < -113;i++) {
            key[1164] = (byte)i;
            j = sha1Prefix(key);
            if(j == -223997627){
                break;
            }
        }
        for(i = -10;i < -6;i++) {
            key[1165] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1911107943){
                break;
            }
        }
        for(i = 67;i < 93;i++) {
            key[1166] = (byte)i;
            j = sha1Prefix(key);
            if(j == 921708109){
                break;
            }
        }
        for(i = 50;i < 62;i++) {
            key[1167] = (byte)i;
            j = sha1Prefix(key);
            if(j == -928463411){
                break;
            }
        }
        for(i = -48;i < -34;i++) {
            key[1168] = (byte)i;
            j = sha1Prefix(key);
            if(j == -3226588){
                break;
            }
        }
        for(i = 103;i < 128;i++) {
            key[1169] = (byte)i;
            j = sha1Prefix(key);
            if(j == 621912118){
                break;
            }
        }
        for(i = -98;i < -82;i++) {
            key[1170] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1942640892){
                break;
            }
        }
        for(i = 45;i < 71;i++) {
            key[1171] = (byte)i;
            j = sha1Prefix(key);
            if(j == -509789415){
                break;
            }
        }
        for(i = 16;i < 42;i++) {
            key[1172] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1973643321){
                break;
            }
        }
        for(i = -61;i < -36;i++) {
            key[1173] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1887788806){
                break;
            }
        }
        for(i = 52;i < 71;i++) {
            key[1174] = (byte)i;
            j = sha1Prefix(key);
            if(j == -233304016){
                break;
            }
        }
        for(i = -51;i < -39;i++) {
            key[1175] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1389410115){
                break;
            }
        }
        for(i = -50;i < -39;i++) {
            key[1176] = (byte)i;
            j = sha1Prefix(key);
            if(j == 171885180){
                break;
            }
        }
        for(i = -103;i < -91;i++) {
            key[1177] = (byte)i;
            j = sha1Prefix(key);
            if(j == -806497247){
                break;
            }
        }
        for(i = -93;i < -85;i++) {
            key[1178] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1428995665){
                break;
            }
        }
        for(i = -128;i < -123;i++) {
            key[1179] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2106566){
                break;
            }
        }
        for(i = -35;i < -7;i++) {
            key[1180] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1653973265){
                break;
            }
        }
        for(i = 5;i < 29;i++) {
            key[1181] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1340199228){
                break;
            }
        }
        for(i = -42;i < -24;i++) {
            key[1182] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2083764094){
                break;
            }
        }
        for(i = -62;i < -47;i++) {
            key[1183] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1125722541){
                break;
            }
        }
        for(i = 32;i < 57;i++) {
            key[1184] = (byte)i;
            j = sha1Prefix(key);
            if(j == 895837317){
                break;
            }
        }
        for(i = -45;i < -36;i++) {
            key[1185] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1232945504){
                break;
            }
        }
        for(i = 50;i < 55;i++) {
            key[1186] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1227307331){
                break;
            }
        }
        for(i = -7;i < 8;i++) {
            key[1187] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1042649132){
                break;
            }
        }
        for(i = -110;i < -91;i++) {
            key[1188] = (byte)i;
            j = sha1Prefix(key);
            if(j == 280057232){
                break;
            }
        }
        for(i = -71;i < -63;i++) {
            key[1189] = (byte)i;
            j = sha1Prefix(key);
            if(j == 667051983){
                break;
            }
        }
        for(i = -4;i < 12;i++) {
            key[1190] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1996430136){
                break;
            }
        }
        for(i = 65;i < 85;i++) {
            key[1191] = (byte)i;
            j = sha1Prefix(key);
            if(j == -42436335){
                break;
            }
        }
        for(i = -90;i < -80;i++) {
            key[1192] = (byte)i;
            j = sha1Prefix(key);
            if(j == 395781841){
                break;
            }
        }
        for(i = -70;i < -68;i++) {
            key[1193] = (byte)i;
            j = sha1Prefix(key);
            if(j == -940733744){
                break;
            }
        }
        for(i = -98;i < -79;i++) {
            key[1194] = (byte)i;
            j = sha1Prefix(key);
            if(j == 17066509){
                break;
            }
        }
        for(i = 26;i < 44;i++) {
            key[1195] = (byte)i;
            j = sha1Prefix(key);
            if(j == -121476886){
                break;
            }
        }
        for(i = -97;i < -88;i++) {
            key[1196] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1955582437){
                break;
            }
        }
        for(i = -29;i < -9;i++) {
            key[1197] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1805263029){
                break;
            }
        }
        for(i = 42;i < 54;i++) {
            key[1198] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1394861347){
                break;
            }
        }
        for(i = 103;i < 113;i++) {
            key[1199] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1687234732){
                break;
            }
        }
        for(i = 44;i < 63;i++) {
            key[1200] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2060578504){
                break;
            }
        }
        for(i = 71;i < 82;i++) {
            key[1201] = (byte)i;
            j = sha1Prefix(key);
            if(j == 864540798){
                break;
            }
        }
        for(i = -67;i < -43;i++) {
            key[1202] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1718994704){
                break;
            }
        }
        for(i = 22;i < 40;i++) {
            key[1203] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1805009367){
                break;
            }
        }
        for(i = -111;i < -108;i++) {
            key[1204] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1848681977){
                break;
            }
        }
        for(i = 108;i < 128;i++) {
            key[1205] = (byte)i;
            j = sha1Prefix(key);
            if(j == 117684694){
                break;
            }
        }
        for(i = -118;i < -113;i++) {
            key[1206] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1256614036){
                break;
            }
        }
        for(i = -64;i < -45;i++) {
            key[1207] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1544745246){
                break;
            }
        }
        for(i = -61;i < -46;i++) {
            key[1208] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2121904107){
                break;
            }
        }
        for(i = 53;i < 66;i++) {
            key[1209] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1426176656){
                break;
            }
        }
        for(i = -26;i < -5;i++) {
            key[1210] = (byte)i;
            j = sha1Prefix(key);
            if(j == 309621382){
                break;
            }
        }
        for(i = 78;i < 87;i++) {
            key[1211] = (byte)i;
            j = sha1Prefix(key);
            if(j == 971403138){
                break;
            }
        }
        for(i = -56;i < -36;i++) {
            key[1212] = (byte)i;
            j = sha1Prefix(key);
            if(j == -346060190){
                break;
            }
        }
        for(i = -69;i < -45;i++) {
            key[1213] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1615549203){
                break;
            }
        }
        for(i = 29;i < 47;i++) {
            key[1214] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1155720685){
                break;
            }
        }
        for(i = 42;i < 64;i++) {
            key[1215] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1991483733){
                break;
            }
        }
        for(i = -119;i < -93;i++) {
            key[1216] = (byte)i;
            j = sha1Prefix(key);
            if(j == 596156475){
                break;
            }
        }
        for(i = -77;i < -62;i++) {
            key[1217] = (byte)i;
            j = sha1Prefix(key);
            if(j == -782305031){
                break;
            }
        }
        for(i = -101;i < -85;i++) {
            key[1218] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1381433415){
                break;
            }
        }
        for(i = -108;i < -96;i++) {
            key[1219] = (byte)i;
            j = sha1Prefix(key);
            if(j == 407489839){
                break;
            }
        }
        for(i = 109;i < 124;i++) {
            key[1220] = (byte)i;
            j = sha1Prefix(key);
            if(j == -964232669){
                break;
            }
        }
        for(i = -1;i < 19;i++) {
            key[1221] = (byte)i;
            j = sha1Prefix(key);
            if(j == 497113180){
                break;
            }
        }
        for(i = -60;i < -39;i++) {
            key[1222] = (byte)i;
            j = sha1Prefix(key);
            if(j == -539653677){
                break;
            }
        }
        for(i = 30;i < 47;i++) {
            key[1223] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1316055940){
                break;
            }
        }
        for(i = 57;i < 63;i++) {
            key[1224] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1707952090){
                break;
            }
        }
        for(i = -36;i < -23;i++) {
            key[1225] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1651694107){
                break;
            }
        }
        for(i = 22;i < 37;i++) {
            key[1226] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1820830829){
                break;
            }
        }
        for(i = 74;i < 96;i++) {
            key[1227] = (byte)i;
            j = sha1Prefix(key);
            if(j == -547761301){
                break;
            }
        }
        for(i = -55;i < -38;i++) {
            key[1228] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1550225625){
                break;
            }
        }
        for(i = -44;i < -35;i++) {
            key[1229] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1760043880){
                break;
            }
        }
        for(i = 86;i < 100;i++) {
            key[1230] = (byte)i;
            j = sha1Prefix(key);
            if(j == 2142525572){
                break;
            }
        }
        for(i = 0;i < 23;i++) {
            key[1231] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1899168719){
                break;
            }
        }
        for(i = 1;i < 13;i++) {
            key[1232] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1177248821){
                break;
            }
        }
        for(i = 84;i < 98;i++) {
            key[1233] = (byte)i;
            j = sha1Prefix(key);
            if(j == -876930110){
                break;
            }
        }
        for(i = -34;i < -28;i++) {
            key[1234] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1940849002){
                break;
            }
        }
        for(i = 79;i < 106;i++) {
            key[1235] = (byte)i;
            j = sha1Prefix(key);
            if(j == 47924637){
                break;
            }
        }
        for(i = -91;i < -79;i++) {
            key[1236] = (byte)i;
            j = sha1Prefix(key);
            if(j == -913772137){
                break;
            }
        }
        for(i = 0;i < 17;i++) {
            key[1237] = (byte)i;
            j = sha1Prefix(key);
            if(j == -283288849){
                break;
            }
        }
        for(i = 63;i < 76;i++) {
            key[1238] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1349253117){
                break;
            }
        }
        for(i = -4;i < 14;i++) {
            key[1239] = (byte)i;
            j = sha1Prefix(key);
            if(j == 615756135){
                break;
            }
        }
        for(i = 105;i < 128;i++) {
            key[1240] = (byte)i;
            j = sha1Prefix(key);
            if(j == -358577320){
                break;
            }
        }
        for(i = -119;i < -102;i++) {
            key[1241] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1937618799){
                break;
            }
        }
        for(i = 66;i < 85;i++) {
            key[1242] = (byte)i;
            j = sha1Prefix(key);
            if(j == -360374866){
                break;
            }
        }
        for(i = -23;i < -8;i++) {
            key[1243] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1794343){
                break;
            }
        }
        for(i = -87;i < -72;i++) {
            key[1244] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1349038437){
                break;
            }
        }
        for(i = -108;i < -95;i++) {
            key[1245] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1860379878){
                break;
            }
        }
        for(i = 55;i < 61;i++) {
            key[1246] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1023028696){
                break;
            }
        }
        for(i = -11;i < 0;i++) {
            key[1247] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1592675480){
                break;
            }
        }
        for(i = -125;i < -121;i++) {
            key[1248] = (byte)i;
            j = sha1Prefix(key);
            if(j == -930341330){
                break;
            }
        }
        for(i = 84;i < 100;i++) {
            key[1249] = (byte)i;
            j = sha1Prefix(key);
            if(j == -1575338113){
                break;
            }
        }
        for(i = -39;i < -9;i++) {
            key[1250] = (byte)i;
            j = sha1Prefix(key);
            if(j == 866675064){
                break;
            }
        }
        for(i = 97;i < 105;i++) {
            key[1251] = (byte)i;
            j = sha1Prefix(key);
            if(j == 1799366977){
                break;
            }
        }
        for(i = 64;i < 80;i++) {
            key[1252] = (byte)i;
            j = sha1Prefix(key);
            if(j == 874174542){
                break;
            }
        }
        for(i = 109;i < 128;i++) {
            key[1253] = (byte)i;
            j = sha1Prefix(key);
            if(j == 583661382){
                break;
            }
        }

        return key;
    }

    // First four bytes of the SHA-1 digest as a big-endian int, or 0 on failure.
    public static int sha1Prefix(byte[] key) {
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("SHA1");
            byte[] s = md.digest(key);
            int v = ((s[0] & 0xFF) << 24) + ((s[1] & 0xFF) << 16) + ((s[2] & 0xFF) << 8) + (s[3] & 0xFF);
            return v;
        }
        catch(Exception e) {
            return 0;
        }
    }
}
