/*
 * Runs one of two build steps, chosen by the first argument. jetify walks a directory of compiled
 * classes and rewrites the four mapped support type names with ASM, overwriting each changed file
 * in place. rgen loads a merged symbol table keyed by "type name". It then pairs each library
 * folder's symbol list with the package from its manifest, takes the merged values for those
 * symbols and writes one R source per package under the gen directory.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Build helper: "jetify DIR" rewrites android.support.v4 references; "rgen R.txt GEN AARS" writes library R classes. */
public class AndroidPrep {
    /**
     * Any first argument other than "jetify" falls through to rgen, which then needs three more
     * path arguments.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("jetify")) jetify(Path.of(args[1]));
        else rgen(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
    }

    /**
     * SimpleRemapper matches whole internal names, so only these four classes are renamed and
     * other support types are left as they are.
     */
    static final Map<String, String> SUPPORT = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");

    static void jetify(Path dir) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir)) { files = s.filter(p -> p.toString().endsWith(".class")).toList(); }
        for (Path f : files) {
            byte[] in = Files.readAllBytes(f);
            // ISO-8859-1 maps each byte to exactly one char, so this substring test is a plain
            // byte search that skips ASM for files without the prefix.
            if (!new String(in, "ISO-8859-1").contains("android/support/v4")) continue;
            org.objectweb.asm.ClassReader reader = new org.objectweb.asm.ClassReader(in);
            // Flag 0 recomputes neither frames nor max stack sizes; the reader's values are
            // written back unchanged.
            org.objectweb.asm.ClassWriter writer = new org.objectweb.asm.ClassWriter(0);
            reader.accept(new org.objectweb.asm.commons.ClassRemapper(writer, new org.objectweb.asm.commons.SimpleRemapper(SUPPORT)), 0);
            Files.write(f, writer.toByteArray());
        }
    }

    /**
     * Splits a line such as "int[] styleable Foo { 0x1, 0x2 }" into the Java type, the resource
     * type, the name and the rest, which is kept verbatim as the value.
     */
    static final Pattern LINE = Pattern.compile("(int(?:\\[\\])?) (\\w+) (\\w+) (.*)");

    static void rgen(Path merged, Path gen, Path aars) throws IOException {
        Map<String, String[]> values = new LinkedHashMap<>();
        for (String line : Files.readAllLines(merged)) {
            Matcher m = LINE.matcher(line);
            // A repeated key keeps the value from its last line.
            if (m.matches()) values.put(m.group(2) + " " + m.group(3), new String[]{m.group(1), m.group(4)});
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        try (Stream<Path> s = Files.list(aars)) {
            for (Path aar : s.toList()) {
                Path rtxt = aar.resolve("R.txt"), manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
                Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (!pm.find()) continue;
                TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(pm.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rtxt)) {
                    Matcher m = LINE.matcher(line);
                    if (!m.matches()) continue;
                    // The library's own value is discarded, and only symbols also present in the
                    // merged table are emitted, always with the merged value.
                    String[] v = values.get(m.group(2) + " " + m.group(3));
                    // Nested TreeMaps sort types and names, so the generated source has a stable
                    // order.
                    if (v != null) types.computeIfAbsent(m.group(2), k -> new TreeMap<>())
                            .put(m.group(3), v[0] + " " + m.group(3) + " = " + v[1]);
                }
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
            // Packages with no matched symbols are skipped, and an existing file such as
            // com/foo/R.java for package com.foo is never overwritten.
            if (e.getValue().isEmpty() || Files.exists(gen.resolve(e.getKey().replace('.', '/')).resolve("R.java"))) continue;
            List<String> out = new ArrayList<>();
            out.add("package " + e.getKey() + ";");
            out.add("public final class R {");
            for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
                out.add("  public static final class " + t.getKey() + " {");
                // Each stored entry already reads like "int main = 0x1", so only the modifiers and
                // the semicolon are added here.
                for (String field : t.getValue().values()) out.add("    public static final " + field + ";");
                out.add("  }");
            }
            out.add("}");
            Path dir = gen.resolve(e.getKey().replace('.', '/'));
            Files.createDirectories(dir);
            Files.write(dir.resolve("R.java"), out);
        }
    }
}
