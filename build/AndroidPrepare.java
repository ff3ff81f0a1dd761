/*
 * Prepares Android inputs for a plain Maven build in one pass of main. It unpacks every archive
 * under target/aar/all and sorts their jars into a main set and a test set, with membership in
 * target/aar/main deciding which is which. It rewrites the value resources of the main archives,
 * then runs aapt once over the app's resources and those library resources. Last, it writes the
 * Robolectric config and patches the extensions jar. No other method reads the static target
 * field. An IO failure or a nonzero aapt exit ends the run with an exception.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin in generate-sources (single-file launcher):
 * unpacks the AARs copied by maven-dependency-plugin, merges their classes into two jars,
 * generates R with aapt v1 and the resource apk for Robolectric, and patches the
 * kotlin-android-extensions compiler plugin for the plain (non-embeddable) Kotlin compiler.
 * Arguments: target=DIR frameworkRes=APK
 */
public class AndroidPrepare {
    static Path target;

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        // Each argument must contain '='. The key is the text before the first '=' and the value
        // is everything after it, so target=a=b gives key target and value a=b; an argument
        // without '=' makes substring throw.
        for (String a : args) opts.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        target = Paths.get(opts.get("target"));
        Path unpacked = target.resolve("aar-unpacked");
        // Both aar/main and aar/all must exist, because Files.list throws on a missing directory.
        // The names come back sorted, which fixes the order in which jars are merged.
        Set<String> mainAars = names(target.resolve("aar/main"));
        List<Path> mainJars = new ArrayList<>(), testJars = new ArrayList<>(), resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        for (String aar : names(target.resolve("aar/all"))) {
            Path dir = unpacked.resolve(aar);
            unzip(target.resolve("aar/all").resolve(aar), dir);
            // An archive in aar/all that is missing from aar/main is test-only: its jars go to the
            // test jar and its resources are skipped.
            List<Path> jars = mainAars.contains(aar) ? mainJars : testJars;
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    // Jars under libs follow classes.jar in sorted order; when two jars hold the
                    // same entry, mergeJars keeps the one added first.
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            if (!mainAars.contains(aar)) continue;
            Path res = dir.resolve("res"), rtxt = dir.resolve("R.txt");
            boolean hasRes = Files.isDirectory(res);
            if (hasRes) {
                patchValues(res);
                resDirs.add(res);
            }
            // A library gets an extra R package if it ships res or a non-empty R.txt; its manifest
            // must then carry a package attribute, or manifestPackage throws. The TreeSet drops
            // repeated packages and sorts them.
            if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        Path libs = Files.createDirectories(target.resolve("android-libs"));
        mergeJars(mainJars, libs.resolve("aar-classes.jar"));
        mergeJars(testJars, libs.resolve("aar-test-classes.jar"));

        Path robo = Files.createDirectories(target.resolve("robolectric"));
        Path rOut = Files.createDirectories(target.resolve("generated-sources/r"));
        // -m writes R.java into package directories under -J. src/main/res is the first -S, and
        // aapt gives the first match from left to right precedence, so the app's own resources win
        // over same-named library ones.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", opts.get("frameworkRes"),
                "-J", rOut.toString(), "-F", robo.resolve("resources.ap_").toString(), "-S", "src/main/res"));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        cmd.addAll(Arrays.asList("-A", "src/main/assets", "--extra-packages",
                String.join(":", packages) + ":com.rentalin.wmjs:sp.fdj.wukong"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to this console, and only the exit code is checked.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The file lands at the classpath resource path com/android/tools/test_config.properties,
        // so the robolectric directory has to be on the test classpath; absolute paths keep the
        // entries valid whatever the working directory is.
        Path config = Files.createDirectories(robo.resolve("com/android/tools")).resolve("test_config.properties");
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + robo.resolve("resources.ap_").toAbsolutePath(),
                "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath(),
                "android_custom_package=com.rentalin.ads"));

        // Runs last and needs target/kae/kotlin-android-extensions.jar to exist already; the
        // patched copy is written beside it.
        patchKotlinAndroidExtensions(target.resolve("kae/kotlin-android-extensions.jar"),
                target.resolve("kae/kotlin-android-extensions-patched.jar"));
    }

    static Set<String> names(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entry names are resolved and normalized against dir, and any entry that would
                // land outside it, such as ../x, is skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parents are created on demand, since a file entry may come before its
                    // directory entry or have none.
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** aapt v1 reads neither {@code <id name=.../>} nor a format on an android: attr. */
    static void patchValues(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only .xml files whose direct parent name starts with values, such as values or
            // values-v21, are rewritten.
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                // Example: <id name="x"/> becomes <item type="id" name="x"/>, and both <attr
                // name="android:text" format="string"/> and <attr format="string"
                // name="android:text"/> lose their format; attrs outside android: keep theirs.
                String patched = xml.replaceAll("<id name=", "<item type=\"id\" name=")
                        .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"(\\s+name=\"android:)", "<attr$1");
                if (!patched.equals(xml)) Files.write(f, patched.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        String xml = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
        // The first package="..." in the raw text is taken; the XML is not parsed.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static void mergeJars(List<Path> jars, Path out) throws IOException {
        Set<String> seen = new HashSet<>();
        try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Path jar : jars) {
                try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                    for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                        // Only the first entry of each name, in list order, is kept. The name is
                        // recorded before the .kotlin_module check, so a dropped module also hides
                        // a same-named one from a later jar.
                        if (e.isDirectory() || !seen.add(e.getName())) continue;
                        byte[] data = in.readAllBytes();
                        if (e.getName().endsWith(".kotlin_module") && tooNew(data)) continue;
                        // A fresh ZipEntry carries only the name, so the source entry's time and
                        // compression settings are not copied.
                        zos.putNextEntry(new ZipEntry(e.getName()));
                        zos.write(data);
                        zos.closeEntry();
                    }
                }
            }
        }
    }

    /** A .kotlin_module starts with the count of version ints, then major and minor: above 1.8 crashes kotlinc 1.7. */
    static boolean tooNew(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        // Example: ints 3, 1, 9 give true, 3, 1, 8 give false, and 2, 2, 0 give true. A count
        // below 2 keeps the module, and fewer than four bytes make readInt throw EOFException.
        if (in.readInt() < 2) return false;
        int major = in.readInt(), minor = in.readInt();
        return major > 1 || (major == 1 && minor > 8);
    }

    static void patchKotlinAndroidExtensions(Path in, Path out) throws IOException {
        Set<String> seen = new HashSet<>();
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Unlike mergeJars this keeps directory entries; for a repeated name the first
                // copy wins.
                if (!seen.add(e.getName())) continue;
                byte[] data = zin.readAllBytes();
                if (e.getName().endsWith(".class")) data = patchClass(data);
                zos.putNextEntry(new ZipEntry(e.getName()));
                zos.write(data);
                zos.closeEntry();
            }
        }
    }

    /** Rewrites the relocated IntelliJ package in the constant pool's UTF-8 entries; every other byte stays. */
    static byte[] patchClass(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(data.length);
        DataOutputStream out = new DataOutputStream(buf);
        // The magic number and the version words are copied unchanged. count is the constant pool
        // count, whose entries are numbered 1 to count-1.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    byte[] utf = new byte[in.readUnsignedShort()];
                    in.readFully(utf);
                    // ISO-8859-1 maps each byte to one char and back, so non-ASCII bytes survive.
                    // Example: org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                    // com/intellij/psi/PsiElement, 21 bytes shorter, and the new length replaces
                    // the old.
                    String s = new String(utf, StandardCharsets.ISO_8859_1)
                            .replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                            .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.");
                    byte[] patched = s.getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(patched.length);
                    out.write(patched);
                    continue;
                // Long and double constants take 8 bytes and two pool slots, so the index also
                // skips the next slot.
                case 5: case 6: size = 8; i++; break;
                // These tags carry one two-byte index, tag 15 carries a kind byte plus an index,
                // and every other tag carries four bytes.
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                default: size = 4;
            }
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
        }
        // The rest of the class refers to pool entries by index, not by byte offset, so it is
        // copied as is even though the pool's length changed.
        out.write(in.readAllBytes());
        return buf.toByteArray();
    }
}
