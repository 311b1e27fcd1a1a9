/*
 * Fixed-capacity float buffer with a separate count field a; toString prints only the first a
 * entries of b.
 */
package net.melraro.gltf.scene3d.model;

public class WeightVector {
    public int a;

    public float[] b;

    public WeightVector() {
        // Starts with zero used entries and room for eight.
        this(0, 8);
    }

    public WeightVector(int count, int maxCount) {
        this.a = count;
        this.b = new float[maxCount];
    }

    public float a(int index) {
        return b[index];
    }
    @Override
    public String toString() {
        String result = "WeightVector(";
        // Only indices below a are printed, e.g. a=2 with b starting 0.5, 0.25 gives
        // WeightVector(0.5, 0.25); an a larger than b.length throws.
        for(int i=0 ; i<a ; i++){
            if (i>0) result += ", ";
            result += b[i];
        }
        result += ")";
        return result;
    }
}
