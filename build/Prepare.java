/*
 * Every step in main feeds the next, so their order is fixed. main clears earlier output, extracts
 * each AAR and its jars, and patches the libraries' values XML. It then splices a merged manifest
 * by text, runs aapt once, and derives an R class for each library package from the R.txt files.
 * aapt needs the patched res and the merged manifest, and R generation needs the R.txt that aapt
 * writes. names, unzip and deleteTree do the listing, extracting and cleaning.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android steps that Maven has no plugin for, run in generate-sources (see pom.xml):
 * unpacks the AARs that maven-dependency-plugin copied into target/aars (runtime) and target/aars-test
 * (test only), puts their classes on the class path, merges their manifests into the app's, links all
 * resources with Debian's aapt into target/resources.ap_ and R.java, writes an R class per library
 * package, and tells Robolectric where the manifest and resources are.
 * Usage: java build/Prepare.java <basedir>
 */
public class Prepare {
    /**
     * Passed to aapt with -I so that references to android: resources and attributes resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path unpacked = target.resolve("aar"), gen = target.resolve("generated-sources/r");
        // Emptied first so that a dropped library leaves no stale res or R class behind;
        // target/classes and test-classes are not cleared here.
        deleteTree(unpacked);
        deleteTree(gen);
        Set<String> runtime = new TreeSet<>(names(target.resolve("aars")));
        List<Path> libs = new ArrayList<>();
        // Only names found in aars-test are visited; a name also in aars is read from there and
        // counts as runtime, and any other name counts as test-only.
        for (String name : names(target.resolve("aars-test"))) {
            boolean main = runtime.contains(name);
            Path aar = target.resolve(main ? "aars" : "aars-test").resolve(name), dir = unpacked.resolve(name);
            unzip(Files.newInputStream(aar), dir, false);
            Path classes = target.resolve(main ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            // classesOnly drops META-INF except services; when two jars hold the same path, the
            // later one overwrites it.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes, true);
            // Only runtime libraries take part in the resource fix-up, manifest merge, aapt run
            // and R generation.
            if (main) libs.add(dir);
        }

        // aapt 1 reads neither <id name=".."/> nor a format on an android: attr inside a styleable.
        for (Path lib : libs) {
            if (!Files.isDirectory(lib.resolve("res"))) continue;
            try (Stream<Path> s = Files.walk(lib.resolve("res"))) {
                for (Path xml : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                        && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String text = Files.readString(xml);
                    // For example, <id name="icon"/> becomes <item type="id" name="icon"/>, and
                    // <attr format="color" name="android:textColor" loses its format, in either
                    // attribute order.
                    String fixed = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                            .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                    if (!fixed.equals(text)) Files.writeString(xml, fixed);
                }
            }
        }

        // aapt 1 merges no library manifests: copy their components and permissions into the app's.
        String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        // The first package attribute of the app manifest; it fills ${applicationId} in library
        // manifests and is handed to Robolectric.
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        pm.find();
        String appPackage = pm.group(1);
        StringBuilder components = new StringBuilder(), permissions = new StringBuilder();
        Set<String> seen = new HashSet<>();
        // Keeps the sorted AAR order, so if two libraries declare one package, the first one's
        // R.txt is used.
        Map<Path, String> libPackages = new LinkedHashMap<>();
        for (Path lib : libs) {
            Path libManifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(libManifest)) continue;
            // Stripping comments keeps commented-out elements from being copied, and dropping
            // tools: attributes keeps that prefix out of the app manifest.
            String text = Files.readString(libManifest).replace("${applicationId}", appPackage)
                    .replaceAll("<!--(?s:.*?)-->", "").replaceAll("\\s+tools:[A-Za-z]+=\"[^\"]*\"", "");
            Matcher lp = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
            if (lp.find()) libPackages.put(lib, lp.group(1));
            Matcher perm = Pattern.compile("<uses-permission\\b[^>]*/>").matcher(text);
            while (perm.find()) if (seen.add(perm.group()) && !manifest.contains(perm.group())) permissions.append("    ").append(perm.group()).append('\n');
            // Group 2 is the content up to the first </application>; a self-closing <application/>
            // doesn't match, and the library's own application attributes are dropped.
            Matcher app = Pattern.compile("<application(\\s[^>]*[^/])?>(?s:(.*?))</application>").matcher(text);
            if (app.find()) components.append(app.group(2)).append('\n');
        }
        // Permissions go before the first <application, with $1 keeping its indentation, and
        // quoteReplacement stops a dollar sign or backslash in them from acting as a group
        // reference; components go before each </application>.
        String merged = manifest.replaceFirst("(\\s*)<application", Matcher.quoteReplacement("\n" + permissions) + "$1<application")
                .replace("</application>", components + "    </application>");
        Path mergedManifest = target.resolve("merged/AndroidManifest.xml");
        Files.createDirectories(mergedManifest.getParent());
        Files.writeString(mergedManifest, merged);

        // One aapt call: the app's res first, so it overrides the libraries'.
        Path symbols = target.resolve("r-txt"), apk = target.resolve("resources.ap_");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m writes R.java under package folders in the -J folder, and --auto-add-overlay adds
        // resources that only libraries define instead of rejecting them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", mergedManifest.toString(), "-S", base.resolve("src/main/res").toString()));
        // aapt favours earlier -S folders, so between two libraries the one whose AAR name sorts
        // first wins a clash.
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "--output-text-symbols", symbols.toString(), "-F", apk.toString()));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before any library R class is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Library classes read their own R: give each library package the app's ids for its symbols.
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) ids.put(p[1] + " " + p[2], line);
        }
        // Holds the app package so that no library overwrites the R.java aapt wrote for it, and
        // each package is written once.
        Set<String> written = new HashSet<>(Set.of(appPackage));
        for (Map.Entry<Path, String> e : libPackages.entrySet()) {
            Path rtxt = e.getKey().resolve("R.txt");
            if (!Files.exists(rtxt) || !written.add(e.getValue())) continue;
            Map<String, StringBuilder> classes = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Symbols missing from the app's R.txt are dropped; kept ones take the app's type
                // and value, so the library line "int string label 0x7f0c0003" becomes "public
                // static int label = 0x7f0b0012;" when the app has 0x7f0b0012.
                if (p.length < 4 || !ids.containsKey(p[1] + " " + p[2])) continue;
                String[] q = ids.get(p[1] + " " + p[2]).split(" ", 4);
                classes.computeIfAbsent(p[1], k -> new StringBuilder()).append("        public static ")
                        .append(q[0].equals("int[]") ? "int[] " : "int ").append(p[2]).append(" = ")
                        .append(q[0].equals("int[]") ? "new int[]" : "").append(q[3]).append(";\n");
            }
            StringBuilder r = new StringBuilder("package " + e.getValue() + ";\n\npublic final class R {\n");
            classes.forEach((type, body) -> r.append("    public static final class ").append(type).append(" {\n").append(body).append("    }\n"));
            Path out = gen.resolve(e.getValue().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, r.append("}\n"));
        }

        // Robolectric reads this file from com/android/tools on the test class path to find the
        // manifest, the resource package and the R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + mergedManifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    /**
     * Sorted .aar names in dir; a missing folder gives an empty list.
     */
    static List<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).sorted().collect(Collectors.toList()); }
    }

    /**
     * Writes each file entry under dir by its entry name and closes the stream at the end.
     * Directory entries are skipped because parents are created per file, and entries whose
     * normalized path falls outside dir are skipped.
     */
    static void unzip(InputStream in, Path dir, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (classesOnly && e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/"))) continue;
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse order puts children before their folders, so each folder is already empty when it is
     * deleted.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
