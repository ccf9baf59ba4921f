import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Android resource step of the Maven build (no Gradle, no Android SDK).
 *
 * <p>Run by exec-maven-plugin in generate-sources as {@code java tools/AarTool.java ...} (JEP 330
 * single-file launch, JDK only). It
 *
 * <ol>
 *   <li>unpacks every AAR on the runtime classpath into {@code --work/<name>/} (AndroidManifest.xml,
 *       res/, assets/), rewriting three aapt2-only constructs that Debian's aapt (v1) rejects;
 *   <li>copies the classes of each AAR's classes.jar (and libs/*.jar) into {@code --classes}, so
 *       javac and surefire see them (Maven cannot put an .aar on a classpath);
 *   <li>copies the classes of test-only AARs (e.g. androidx.test:monitor, needed by Robolectric)
 *       into {@code --test-classes};
 *   <li>runs {@code aapt package} once over the app res + every AAR res as overlays, producing
 *       the app's R.java, R.txt and the resource apk that Robolectric loads
 *       (test_config.properties: android_resource_apk);
 *   <li>writes R.java for every AAR package from that AAR's R.txt, with the ids aapt assigned.
 * </ol>
 */
public class AarTool {

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new HashMap<>();
        for (String arg : args) { // --key=value (one argument each, so an empty AAR list stays in place)
            int eq = arg.indexOf('=');
            if (!arg.startsWith("--") || eq < 0) throw new IllegalArgumentException("bad option " + arg);
            o.put(arg.substring(2, eq), arg.substring(eq + 1));
        }
        long t0 = System.nanoTime();
        List<Path> mainAars = aars(o.get("main-aars"));
        List<Path> allAars = aars(o.getOrDefault("all-aars", ""));
        Path work = Paths.get(req(o, "work"));
        Path classes = Paths.get(req(o, "classes"));
        Path testClasses = Paths.get(req(o, "test-classes"));
        Files.createDirectories(work);

        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Map<String, List<Path>> packages = new java.util.LinkedHashMap<>(); // AAR package -> unpacked dirs
        Set<String> mainNames = new LinkedHashSet<>();
        for (Path aar : mainAars) {
            Path dir = unpack(aar, work);
            mainNames.add(aar.getFileName().toString());
            copyClassesOnce(dir, classes);
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.isRegularFile(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(dir);
            }
        }
        // Test-only AARs unpack into a sibling "<work>-test" tree so that each tree's stale
        // cleanup only sees its own AARs.
        Path testWork = work.resolveSibling(work.getFileName() + "-test");
        Set<String> testNames = new LinkedHashSet<>();
        for (Path aar : allAars) {
            // An AAR already handled as main is skipped, so --test-classes receives only classes
            // that are not in --classes.
            if (mainNames.contains(aar.getFileName().toString())) continue;
            testNames.add(aar.getFileName().toString());
            copyClassesOnce(unpack(aar, testWork), testClasses);
        }
        // Cleanup runs after both loops. An unpacked dir "x" is kept only if "x.aar" was on this
        // run's list.
        removeStale(work, mainNames);
        removeStale(testWork, testNames);

        // ---- aapt (v1): app R.java + R.txt + resource apk -----------------------------------
        Path gen = Paths.get(req(o, "gen"));
        Path apk = Paths.get(req(o, "apk"));
        // aapt and writeLibraryR write into a scratch tree, then syncTree copies over only the
        // files whose bytes differ, so unchanged R.java files keep their timestamps.
        Path tmpGen = gen.resolveSibling(gen.getFileName() + ".tmp");
        Path symbols = apk.resolveSibling("symbols");
        deleteTree(tmpGen);
        Files.createDirectories(tmpGen);
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(Arrays.asList(
                o.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", req(o, "manifest"),
                "-I", req(o, "framework"),
                "-J", tmpGen.toString(),
                "--output-text-symbols", symbols.toString(),
                "-F", apk.toString()));
        if (Files.isDirectory(Paths.get(req(o, "res")))) cmd.addAll(List.of("-S", o.get("res")));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        String assets = o.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
        for (Path a : assetDirs) cmd.addAll(List.of("-A", a.toString()));
        if (o.containsKey("print")) System.out.println("[aar-tool] " + String.join(" ", cmd));
        if (!Files.isRegularFile(Paths.get(req(o, "framework")))) {
            throw new IllegalStateException(o.get("framework") + " missing: apt-get install -y aapt android-framework-res");
        }
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run " + cmd.get(0) + ": apt-get install -y aapt android-framework-res", e);
        }
        // Output is read to the end before waitFor; with stderr merged, a full pipe would
        // otherwise block aapt and the wait would never return.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(String.join(" ", cmd));
            System.err.println(out);
            throw new IllegalStateException("aapt failed with exit code " + rc);
        }

        // ---- R.java for every AAR package, from the AAR's R.txt with the app's final ids -----
        // (what aapt --extra-packages does, but per-library symbol sets: aapt v1 would copy the
        // full app R into every package, ~7 s of aapt plus ~8 s of javac for 37 copies)
        Map<String, String> appSymbols = new HashMap<>();
        // R.txt lines are "type class name value", for example "int attr foo 0x7f010000". A limit
        // of 4 keeps an int[] value such as "{ 0x7f010000, 0x7f010001 }" whole in f[3].
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[0] + " " + f[1] + " " + f[2], f[3]);
        }
        int rPackages = 0;
        for (Map.Entry<String, List<Path>> e : packages.entrySet()) {
            // Several AARs can declare the same package; the set drops lines repeated across their
            // R.txt files.
            Set<String> lines = new LinkedHashSet<>();
            for (Path dir : e.getValue()) {
                Path rTxt = dir.resolve("R.txt");
                if (Files.isRegularFile(rTxt)) lines.addAll(Files.readAllLines(rTxt));
            }
            // A package whose AARs have no R.txt gets no R.java at all.
            if (lines.isEmpty()) continue;
            writeLibraryR(e.getKey(), new ArrayList<>(lines), appSymbols, tmpGen);
            rPackages++;
        }
        int changed = syncTree(tmpGen, gen);
        deleteTree(tmpGen);
        System.out.printf("[aar-tool] %d AARs (%d res dirs), R for app + %d AAR packages, %d R.java changed, %d ms%n",
                mainAars.size(), resDirs.size(), rPackages, changed, (System.nanoTime() - t0) / 1_000_000);
    }

    /** Writes pkg/R.java with the symbols listed in the AAR's R.txt and the values aapt assigned. */
    private static void writeLibraryR(String pkg, List<String> libSymbols, Map<String, String> app, Path genRoot)
            throws IOException {
        // Sorted inner classes make the output byte-stable from run to run, which lets syncTree
        // see it as unchanged.
        Map<String, StringBuilder> byType = new java.util.TreeMap<>();
        for (String line : libSymbols) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            String value = app.get(f[0] + " " + f[1] + " " + f[2]);
            if (value == null) continue; // not in the merged table (cannot be referenced at runtime)
            // The braces are stripped and re-added so the value is always a valid array
            // initializer; "{ }" becomes "{  }".
            String javaValue = f[0].equals("int[]") ? "{ " + value.replaceAll("^\\{\\s*|\\s*\\}$", "") + " }" : value;
            byType.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("        public static final ").append(f[0]).append(' ').append(f[2])
                    .append(" = ").append(javaValue).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* Generated by tools/AarTool.java from the AAR's R.txt. */\n");
        sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : byType.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n")
                    .append(t.getValue()).append("    }\n");
        }
        sb.append("}\n");
        Path f = genRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
    }

    /** Drops unpacked AARs no longer on the classpath (their classes stay in target/classes until mvn clean). */
    private static void removeStale(Path work, Set<String> current) throws IOException {
        if (!Files.isDirectory(work)) return;
        try (Stream<Path> s = Files.list(work)) {
            for (Path d : (Iterable<Path>) s::iterator) {
                if (!current.contains(d.getFileName() + ".aar")) deleteTree(d);
            }
        }
    }

    private static String req(Map<String, String> o, String k) {
        String v = o.get(k);
        if (v == null) throw new IllegalArgumentException("missing --" + k);
        return v;
    }

    private static List<Path> aars(String pathList) {
        List<Path> r = new ArrayList<>();
        // A missing option yields an empty list.
        if (pathList == null) return r;
        // Entries that are not .aar files, such as jars and class dirs, are ignored.
        for (String s : pathList.split(Pattern.quote(File.pathSeparator))) {
            if (s.endsWith(".aar")) r.add(Paths.get(s));
        }
        return r;
    }

    /** Unpacks an AAR (once per content change) and makes its resources acceptable to aapt v1. */
    private static Path unpack(Path aar, Path work) throws IOException {
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dir = work.resolve(name);
        Path stamp = dir.resolve(".stamp");
        // The stamp identity changes whenever the path, size or modification time changes; any
        // such change forces a full re-unpack.
        String id = aar.toAbsolutePath() + " " + Files.size(aar) + " " + Files.getLastModifiedTime(aar).toMillis();
        // The stamp is written last, so an interrupted unpack leaves no stamp and is redone on the
        // next run.
        if (Files.isRegularFile(stamp) && Files.readString(stamp).equals(id)) return dir;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                if (e.isDirectory()) continue;
                Path t = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as "../x", stops the unpack with
                // an IOException.
                if (!t.startsWith(dir)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(t.getParent());
                try (InputStream in = z.getInputStream(e)) {
                    Files.write(t, in.readAllBytes());
                }
            }
        }
        Path res = dir.resolve("res");
        if (Files.isDirectory(res)) {
            try (Stream<Path> s = Files.walk(res)) {
                // Every .xml under res is rewritten, layouts and values alike.
                for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                    sanitize(f);
                }
            }
        }
        Files.writeString(stamp, id);
        return dir;
    }

    private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    private static final Pattern ANDROID_ATTR_WITH_FORMAT =
            Pattern.compile("<attr\\b[^>]*\\bname=\"android:[^\"]+\"[^>]*>");

    /**
     * aapt2-only syntax in AARs that aapt v1 rejects:
     * (1) {@code <id name="x"/>} in values (lifecycle 2.3, savedstate 1.1) -> {@code <item type="id" name="x"/>};
     * (2) {@code <attr format=".." name="android:x"/>} inside declare-styleable (constraintlayout 2.x)
     *     -> format dropped (an android: attr's format is the framework's);
     * (3) forward {@code @id/x} references in layouts/xml (material 1.3+) -> {@code @+id/x}.
     */
    private static void sanitize(Path f) throws IOException {
        String s = Files.readString(f);
        String t;
        String dirName = f.getParent().getFileName().toString();
        // Only values and values-* dirs get rewrites (1) and (2); every other res dir gets rewrite
        // (3).
        if (dirName.equals("values") || dirName.startsWith("values-")) {
            t = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
            Matcher m = ANDROID_ATTR_WITH_FORMAT.matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // quoteReplacement keeps any '$' or '\' in the matched tag literal during
                // replacement.
                m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            }
            m.appendTail(sb);
            t = sb.toString();
        } else {
            // Every "@id/ in an attribute value becomes "@+id/, including references to ids that
            // are already declared.
            t = s.replace("\"@id/", "\"@+id/");
        }
        // The file is rewritten only when a rewrite applied.
        if (!t.equals(s)) Files.writeString(f, t);
    }

    /** Copies an AAR's classes unless this exact unpacked AAR was already copied to dest. */
    private static void copyClassesOnce(Path aarDir, Path dest) throws IOException {
        Path stamp = aarDir.resolve(".classes-stamp");
        // The identity combines the destination with the unpack stamp, so either a re-unpack or a
        // different dest triggers a copy. The unpack must already have written .stamp.
        String id = dest.toAbsolutePath() + " " + Files.readString(aarDir.resolve(".stamp"));
        // A missing dest, for example after mvn clean, forces a copy even when the stamp matches.
        if (Files.isRegularFile(stamp) && Files.readString(stamp).equals(id) && Files.isDirectory(dest)) return;
        copyClasses(aarDir, dest);
        Files.writeString(stamp, id);
    }

    /** Copies classes from classes.jar and libs/*.jar, writing only files that differ. */
    private static void copyClasses(Path aarDir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                // classes.jar is copied first, then libs jars in name order, so a later jar's
                // entry with the same name wins, in a stable order.
                s.filter(x -> x.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                ZipEntry e;
                while ((e = zin.getNextEntry()) != null) {
                    String n = e.getName();
                    // META-INF and module-info.class are skipped, so jar metadata from many AARs
                    // never lands in one classes dir.
                    if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
                    Path t = dest.resolve(n).normalize();
                    if (!t.startsWith(dest)) throw new IOException("bad entry " + n);
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    zin.transferTo(bo);
                    writeIfChanged(t, bo.toByteArray());
                }
            }
        }
    }

    private static boolean writeIfChanged(Path t, byte[] b) throws IOException {
        // Comparing sizes first avoids reading the existing file when the lengths already differ.
        if (Files.isRegularFile(t) && Files.size(t) == b.length && Arrays.equals(Files.readAllBytes(t), b)) {
            return false;
        }
        Files.createDirectories(t.getParent());
        Files.write(t, b);
        return true;
    }

    /** Mirrors src into dst, touching only changed files (keeps javac's incremental check quiet). */
    private static int syncTree(Path src, Path dst) throws IOException {
        int changed = 0;
        Set<Path> seen = new LinkedHashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                seen.add(rel);
                if (writeIfChanged(dst.resolve(rel), Files.readAllBytes(f))) changed++;
            }
        }
        if (Files.isDirectory(dst)) {
            try (Stream<Path> s = Files.walk(dst)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    // Files in dst that were not produced this run are deleted and counted as
                    // changes. Empty directories are left in place.
                    if (!seen.contains(dst.relativize(f))) {
                        Files.delete(f);
                        changed++;
                    }
                }
            }
        }
        return changed;
    }

    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
