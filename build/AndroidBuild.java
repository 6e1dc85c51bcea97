/*
 * Builds the Android parts of the project from AAR files, without the Android Gradle plugin. main
 * reads the AAR list for the mode and passes each AAR to unpack, which unpacks it once, rewrites
 * its resource XML through fixResource and copies its jar classes into the classes tree. main also
 * collects every res folder that holds files and every library that has both an R.txt and a
 * manifest. In main mode, one aapt run then links the app's res with all collected folders, and
 * the R.txt it writes gives each library package an R class with the app's final ids.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by exec-maven-plugin with the JDK's source launcher (there is no Android Gradle plugin here).
 * "main": unpacks the app's AARs (classes into target/classes), links the app's resources with theirs through
 * Debian's aapt into target/resources.ap_ and writes R classes for the app and every library package.
 * "test": unpacks the test-only AARs into target/test-classes.
 * Arguments: mode, project directory, framework-res.apk.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        String mode = args[0];
        Path base = Path.of(args[1]);
        Path target = base.resolve("target");
        Path classes = target.resolve(mode.equals("main") ? "classes" : "test-classes");
        Files.createDirectories(classes);
        List<Path> aars = new ArrayList<>();
        // The list is one line joined with the platform path separator (':' on Unix, ';' on
        // Windows). trim drops the trailing newline and empty pieces are skipped, so an empty file
        // means no AARs.
        String list = Files.readString(target.resolve("aars-" + mode + ".txt")).trim();
        for (String p : list.split(File.pathSeparator)) {
            if (!p.isEmpty()) aars.add(Path.of(p));
        }
        List<Path> resDirs = new ArrayList<>();
        List<Path> libraries = new ArrayList<>();
        for (Path aar : aars) {
            // Each AAR gets its own folder named after its file, e.g. lib.aar goes to
            // target/aar/lib, which also holds the .done marker checked by unpack.
            Path out = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            unpack(aar, out, classes);
            Path res = out.resolve("res");
            if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res);
            if (Files.exists(out.resolve("R.txt")) && Files.exists(out.resolve("AndroidManifest.xml"))) libraries.add(out);
        }
        if (!mode.equals("main")) return;

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPackage = findPackage(manifest);
        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m puts R.java under package folders inside -J. --output-text-symbols writes the app's
        // R.txt into target for the step below. --auto-add-overlay lets the -S folders after the
        // first add resources the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[2], "-J", rDir.toString(),
                "--output-text-symbols", target.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build before
        // any library R is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Each library package gets an R with the symbols of its own R.txt and the ids the app's link gave them.
        Map<String, String> ids = new HashMap<>();
        // Keys are "type name" and values the whole line, e.g. "int string app_name 0x7f010001" is
        // stored under "string app_name". The split limit of 4 keeps a styleable array's "{ ... }"
        // whole in the last field.
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            ids.put(f[1] + " " + f[2], line);
        }
        // Seeding with the app's package keeps a library that shares it from overwriting the R
        // aapt just wrote. add returning false also skips a later AAR with a package already
        // written, so the first one in the list wins.
        Set<String> written = new HashSet<>(Set.of(appPackage));
        for (Path lib : libraries) {
            String pkg = findPackage(lib.resolve("AndroidManifest.xml"));
            if (!written.add(pkg)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(lib.resolve("R.txt"))) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String known = ids.get(f[1] + " " + f[2]);
                if (known == null) continue;
                String[] k = known.split(" ", 4);
                // Type, name and value come from the app's line and library symbols the app's link
                // lacks are skipped. E.g. library "int string abc 0x7f0e0000" with app "int string
                // abc 0x7f0b0005" gives "public static int abc = 0x7f0b0005;" inside class string.
                // The TreeMap keeps nested classes in name order.
                types.computeIfAbsent(f[1], t -> new StringBuilder()).append("    public static ").append(k[0])
                        .append(' ').append(k[2]).append(" = ").append(k[3]).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            }
            Path file = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n").toString());
        }
    }

    /**
     * Returns the first package="..." value found in the raw manifest text (not parsed as XML) and
     * throws when there is none.
     */
    static String findPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * The walk includes dir itself, which is not a regular file, so this is true only when a file
     * exists at some depth.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /** Unpacks an AAR once, rewrites what aapt v1 rejects in its resources and copies its classes. */
    static void unpack(Path aar, Path out, Path classes) throws IOException {
        // The marker is written last, so an unpack that fails part way leaves no marker and runs
        // again in full.
        Path done = out.resolve(".done");
        if (!Files.exists(done)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    if (e.isDirectory()) continue;
                    Path dest = out.resolve(e.getName()).normalize();
                    // Entries whose normalized path leaves out, such as ../x, are not written.
                    if (!dest.startsWith(out)) continue;
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            // Resource rewrites happen only on this first unpack, so a change to fixResource
            // reaches an already unpacked AAR only after its .done marker is removed.
            Path res = out.resolve("res");
            if (Files.isDirectory(res)) {
                List<Path> xmls;
                try (Stream<Path> s = Files.walk(res)) {
                    xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
                }
                for (Path xml : xmls) fixResource(xml);
            }
            Files.createDirectories(out);
            Files.writeString(done, "");
        }
        // The class copy runs on every build, not just the first, and takes classes.jar plus every
        // jar in libs.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        Path libs = out.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipFile zip = new ZipFile(jar.toFile())) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry e = entries.nextElement();
                    String name = e.getName();
                    if (e.isDirectory() || name.startsWith("META-INF/") || name.endsWith("module-info.class")) continue;
                    Path dest = classes.resolve(name).normalize();
                    if (!dest.startsWith(classes)) continue;
                    // A class file not older than its jar is kept. Files.copy from a stream gives
                    // the file the copy time, so earlier copies stay unless the jar changed, and
                    // for a name found in two jars the first copy stays.
                    if (Files.exists(dest) && Files.getLastModifiedTime(dest).toMillis() >= Files.getLastModifiedTime(jar).toMillis()) continue;
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /** The three things aapt v1 rejects in newer AAR resources. */
    static void fixResource(Path xml) throws IOException {
        String text = Files.readString(xml, StandardCharsets.UTF_8);
        // Three rewrites in turn. <id name="x"/> becomes <item type="id" name="x"/>. An attr named
        // android:x loses a format placed before its name, then one placed after it. Attrs with
        // other names are left alone.
        String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
                .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        // Only folders starting with layout, such as layout-land, turn "@id/x into "@+id/x. "@+id/
        // and "@android:id/ do not match.
        if (xml.getParent().getFileName().toString().startsWith("layout")) {
            fixed = fixed.replace("\"@id/", "\"@+id/");
        }
        if (!fixed.equals(text)) Files.writeString(xml, fixed, StandardCharsets.UTF_8);
    }
}
