// Points the support-library classes that com.sothree.slidinguppanel 3.4.0 names at their
// androidx twins, by rewriting the constant pool of each class file in the folder it is given.
import java.io.*;
import java.nio.file.*;

public class Jetify {
    /**
     * Applied in order as substring replaces to every UTF-8 constant, so descriptors change too:
     * Landroid/support/v4/widget/ViewDragHelper; becomes Landroidx/core/widget/ViewDragHelper;.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Each file is read whole before it is overwritten in place.
                Files.write(p, rewrite(Files.readAllBytes(p)));
            }
        }
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, then the minor and major version as one int.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int n = in.readUnsignedShort();
        out.writeShort(n);
        // Pool slots run from 1 to count minus one; only UTF-8 entries change size, so every index
        // stays valid.
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // readUTF and writeUTF share the class-file layout of a two-byte length
                    // followed by modified UTF-8, so the new length is written for the longer
                    // name.
                    String s = in.readUTF();
                    for (String[] m : MAP) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                    continue;
                // Long and double entries take two pool slots, hence the extra increment.
                case 5: case 6: size = 8; i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                default: size = 2;
            }
            byte[] raw = new byte[size];
            in.readFully(raw);
            out.write(raw);
        }
        // Everything after the constant pool is copied unchanged.
        in.transferTo(out);
        return bo.toByteArray();
    }
}
