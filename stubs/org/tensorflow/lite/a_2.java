// Stands in for TensorFlow Lite's Interpreter (R8 name a_2; the real one runs only on Android's native library): a text model file gives its tensor shapes and a linear layer over the image's mean colour.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The model file is text, one item a line:
 * {@code input 1 16 16 3} (uint8 image), {@code output 1 N} (uint8 scores), then N lines
 * {@code w r g b bias}: score = 255 * (r * meanRed + g * meanGreen + b * meanBlue + bias), each
 * mean in [0, 1], clamped to [0, 255].
 */
public final class a_2 implements AutoCloseable {
    /** Interpreter.Options. */
    public static final class a_3 {
    }

    /** A tensor's shape. */
    public static final class Tensor {
        public final int[] c;

        Tensor(int[] shape) {
            this.c = shape;
        }
    }

    private final Tensor input;
    private final Tensor output;
    private final float[][] weights;
    private boolean closed;

    public a_2(ByteBuffer model, a_3 options) {
        ByteBuffer copy = model.duplicate();
        copy.rewind();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        int[] in = null;
        int[] out = null;
        ArrayList<float[]> rows = new ArrayList<>();
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts[0].equals("input")) {
                in = ints(parts);
            } else if (parts[0].equals("output")) {
                out = ints(parts);
            } else if (parts[0].equals("w")) {
                float[] row = new float[parts.length - 1];
                for (int i = 1; i < parts.length; i++) {
                    row[i - 1] = Float.parseFloat(parts[i]);
                }
                rows.add(row);
            }
        }
        if (in == null || out == null || in.length != 4 || out.length != 2 || rows.size() != out[1]) {
            throw new IllegalArgumentException("Not a model file: it needs input, output and one w line per output class.");
        }
        for (float[] row : rows) {
            if (row.length != in[3] + 1) {
                throw new IllegalArgumentException("Each w line needs one weight per channel and a bias.");
            }
        }
        this.input = new Tensor(in);
        this.output = new Tensor(out);
        this.weights = rows.toArray(new float[0][]);
    }

    private static int[] ints(String[] parts) {
        int[] shape = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            shape[i - 1] = Integer.parseInt(parts[i]);
        }
        return shape;
    }

    /** The input tensor. */
    public Tensor a() {
        return input;
    }

    /** The output tensor. */
    public Tensor b() {
        return output;
    }

    /** Runs the model: a uint8 image buffer in, uint8 scores into byte[batch][classes]. */
    public void c(Object in, Object out) {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
        ByteBuffer image = ((ByteBuffer) in).duplicate();
        image.rewind();
        byte[][] scores = (byte[][]) out;
        int[] s = input.c;
        int channels = s[3];
        int perBatch = s[1] * s[2] * channels;
        for (int batch = 0; batch < s[0]; batch++) {
            double[] mean = new double[channels];
            for (int i = 0; i < perBatch; i++) {
                mean[i % channels] += image.get(batch * perBatch + i) & 255;
            }
            for (int ch = 0; ch < channels; ch++) {
                mean[ch] /= (perBatch / channels) * 255.0;
            }
            for (int k = 0; k < weights.length; k++) {
                double sum = weights[k][channels];
                for (int ch = 0; ch < channels; ch++) {
                    sum += weights[k][ch] * mean[ch];
                }
                scores[batch][k] = (byte) Math.max(0, Math.min(255, Math.round(sum * 255)));
            }
        }
    }

    @Override
    public void close() {
        closed = true;
    }
}
