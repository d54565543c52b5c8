// Build step, run by Maven (exec-maven-plugin) before the compile, with the JDK's single-file launcher:
//   java tools/ResPrep.java <project dir> <aapt> <framework-res.apk> <left-out list>
// 1. unpacks each aar of target/aar (main) and target/aar-test (test) and puts its classes on the class path;
// 2. copies the aars' res folders, rewriting what Debian's aapt 1 can't read;
// 3. pins the ids of the committed R.java files (public.xml) for the resources that exist;
// 4. runs aapt: the resource apk that Robolectric reads and R.java for each package without a committed R;
// 5. links the sources that compile (all of src/main/java but the left-out list) into target/included-src.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Every method reads the static base and target that main sets first. The generated folders
 * (res-pinned, res-libs, generated-sources/aapt, included-src) are deleted and rebuilt on each
 * run. Unpacked aars and extracted jars are kept across runs by marker files.
 */
public class ResPrep {
    static Path base, target;

    // packages whose R.java is committed: aapt's copy of them is not compiled
    static final List<String> COMMITTED_R = List.of("com.example.donations", "com.fenvevo.merchant.reader",
            "com.fenvevo.base.common", "com.fenvevo.analyticskit", "com.fenvevo.android.logging",
            "com.fenvevo.print.contract", "com.fenvevo.print.stub", "com.fenvevo.merchant.mvp.base");
    // packages the code imports R from that have neither a committed R nor an aar
    static final List<String> OWN_R = List.of("com.torlatro.internallibgenerator", "com.torlatro.sdk",
            "com.fenvevo.designlib.circuitui", "com.tapadoo.alerter", "com.github.dhaval2404.colorpicker");
    // framework attributes newer than Debian's framework-res (API 29) that aar values name
    // (the styleables among them are put back into the R classes, with their ids at run time: NEWER_STYLEABLE_ATTR)
    static final Pattern NEWER_ATTR = Pattern.compile(
            "\\s*<(item|attr) name=\"android:(lStar|fontProviderSystemFontFamily|windowSplashScreen\\w*)\"[^>]*?(/>|>[^<]*</\\1>)");

    /**
     * addNewerStyleableAttrs takes the styleable's name from the part of the key before
     * "_android_" ("ColorStateListItem" here) and uses the value as the id it inserts.
     */
    static final Map<String, Integer> NEWER_STYLEABLE_ATTR = Map.of("ColorStateListItem_android_lStar", 0x01010647);

    /**
     * a[3], when given, is the text of the left-out list itself, one glob per line, not a path to
     * a file.
     */
    public static void main(String[] a) throws Exception {
        base = Paths.get(a[0]).toAbsolutePath();
        target = base.resolve("target");
        String aapt = a[1], framework = a[2];
        List<Path> libRes = new ArrayList<>();
        Set<String> libPackages = new TreeSet<>();
        // Only the main aars report res folders and packages; the test aars pass null, so unpack
        // stops after extracting their jars.
        unpack(target.resolve("aar"), target.resolve("classes"), libRes, libPackages);
        unpack(target.resolve("aar-test"), target.resolve("test-classes"), null, null);
        Path pinned = target.resolve("res-pinned");
        List<Path> resDirs = new ArrayList<>();
        Path ownRes = base.resolve("src/main/res");
        if (Files.isDirectory(ownRes)) resDirs.add(ownRes);
        resDirs.add(pinned);
        resDirs.addAll(libRes);
        // The pinned folder is already in resDirs; pin deletes it before it scans resDirs, so a
        // previous run's public.xml and ids.xml are not taken for definitions.
        pin(resDirs, pinned);
        Path gen = target.resolve("generated-sources/aapt");
        // Clearing gen drops R.java files left from earlier runs for packages that are no longer
        // listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        // The TreeSet keeps the --extra-packages list sorted and without duplicates; aapt writes
        // an R.java under gen for each package named here and one for the manifest's package.
        libPackages.removeAll(COMMITTED_R);
        libPackages.addAll(OWN_R);
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework,
                "-J", gen.toString(), "-F", apk.toString(), "--extra-packages", String.join(":", libPackages)));
        // Each resource folder is passed as its own -S, in the order of resDirs: the app's res,
        // the pinned folder, then the aar copies in sorted file-name order.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's messages in the build log; a nonzero exit stops the build before
        // any later step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // linkSources supplies the committed R classes, so aapt's R.java for these packages would
        // be a second copy of the same class.
        for (String pkg : COMMITTED_R) Files.deleteIfExists(gen.resolve(pkg.replace('.', '/')).resolve("R.java"));
        // This runs after that deletion, so only the R classes aapt wrote for the other packages
        // get the attribute.
        addNewerStyleableAttrs(gen);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric finds the resource apk and the manifest through this properties file on the
        // test class path.
        Files.writeString(cfg, "android_resource_apk=" + apk + "\nandroid_merged_manifest="
                + base.resolve("src/main/AndroidManifest.xml") + "\n");
        // Without a fourth argument no glob is skipped, and every source is linked.
        linkSources(a.length > 3 ? a[3] : "");
    }

    // each R that holds the styleable gets the attribute's id in its sorted place, and its index
    static void addNewerStyleableAttrs(Path gen) throws IOException {
        List<Path> rs;
        try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(f -> f.endsWith("R.java")).toList(); }
        for (Path r : rs) {
            String x = Files.readString(r);
            for (Map.Entry<String, Integer> e : NEWER_STYLEABLE_ATTR.entrySet()) {
                String styleable = e.getKey().substring(0, e.getKey().indexOf("_android_"));
                Matcher m = Pattern.compile("(int\\[\\] " + styleable + " = \\{)([^}]*)\\}").matcher(x);
                // An R class without this styleable, or one that already declares the field, is
                // left as it is.
                if (!m.find() || x.contains(" " + e.getKey() + " ")) continue;
                List<Integer> ids = new ArrayList<>();
                // Integer.decode reads the "0x" ids; blank pieces, as from an empty array, are
                // skipped.
                for (String id : m.group(2).split(",")) if (!id.isBlank()) ids.add(Integer.decode(id.trim()));
                int at = 0;
                while (at < ids.size() && ids.get(at) < e.getValue()) at++;
                ids.add(at, e.getValue());
                final int inserted = at;
                // Group 2 spans the text between the braces, which is replaced by the rewritten
                // list; the newline puts the closing brace on a line of its own.
                x = x.substring(0, m.start(2)) + ids.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "))
                        + "\n        " + x.substring(m.end(2));
                // In the example an index field holding 1 becomes 2, and one holding 0 stays 0.
                // This runs before the new field is written, so the new field's own index is not
                // shifted.
                x = Pattern.compile("(int " + styleable + "_\\w+ = )(\\d+);").matcher(x).replaceAll(i ->
                        i.group(1) + (Integer.parseInt(i.group(2)) >= inserted ? Integer.parseInt(i.group(2)) + 1 : Integer.parseInt(i.group(2))) + ";");
                // The new field is declared just before the array and holds the inserted index,
                // e.g. ColorStateListItem_android_lStar = 1.
                x = x.replace("int[] " + styleable + " = {", "int " + e.getKey() + " = " + inserted + ";\n        public static final int[] " + styleable + " = {");
            }
            Files.writeString(r, x);
        }
    }

    static void unpack(Path dir, Path classes, List<Path> libRes, Set<String> packages) throws IOException {
        // A missing folder, such as when there are no test aars, leaves nothing to do.
        if (!Files.isDirectory(dir)) return;
        List<Path> aars;
        // Sorting fixes the order of the res folders and the order in which jars are extracted.
        try (Stream<Path> s = Files.list(dir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().toList(); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = dir.resolve(name);
            // The marker is created only after a full unzip. A folder left half-unpacked is
            // therefore deleted and unpacked again, while a finished one is reused.
            if (!Files.exists(out.resolve(".done"))) {
                deleteTree(out);
                unzip(Files.newInputStream(aar), out, n -> true);
                Files.createFile(out.resolve(".done"));
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
            if (Files.isDirectory(out.resolve("libs")))
                try (Stream<Path> s = Files.list(out.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars)
                if (!Files.exists(classes.resolve("META-INF/aar/" + name + "-" + jar.getFileName()))) {
                    unzip(Files.newInputStream(jar), classes, n -> !n.equals("META-INF/MANIFEST.MF"));
                    Files.createDirectories(classes.resolve("META-INF/aar"));
                    Files.writeString(classes.resolve("META-INF/aar/" + name + "-" + jar.getFileName()), "");
                }
            // Test aars (libRes null) and aars without res stop here, so packages is used only
            // when libRes is given.
            if (libRes == null || !Files.isDirectory(out.resolve("res"))) continue;
            // The aar manifest's package attribute names a package whose R aapt must write; if
            // none is found, the res folder is still copied.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(out.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
            Path copy = target.resolve("res-libs").resolve(name);
            // This copy is rebuilt on each run, unlike the unpacked aar.
            deleteTree(copy);
            // aapt 2 macros (material 1.12): each use takes the macro's text
            Map<String, String> macros = new HashMap<>();
            // Macros are gathered from every XML file first, because a macro can be used in a file
            // other than the one that defines it.
            Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
            try (Stream<Path> s = Files.walk(out.resolve("res"))) {
                for (Path f : s.filter(f -> f.toString().endsWith(".xml")).toList())
                    for (Matcher mm = macro.matcher(Files.readString(f)); mm.find(); ) macros.put(mm.group(1), mm.group(2));
            }
            try (Stream<Path> s = Files.walk(out.resolve("res"))) {
                for (Path f : s.filter(Files::isRegularFile).toList()) {
                    String folder = f.getParent().getFileName().toString();
                    // Files under folders for API levels above 29 are not copied at all.
                    if (tooNew(folder)) continue;
                    Path to = copy.resolve(out.resolve("res").relativize(f).toString());
                    Files.createDirectories(to.getParent());
                    if (f.toString().endsWith(".xml")) {
                        // Macro definitions are removed. Each "@macro/name" then takes the macro's
                        // text, but only where it is followed by '<' or '"', so a macro whose name
                        // starts another macro's name is not replaced inside the longer one.
                        String x = macro.matcher(Files.readString(f)).replaceAll("");
                        for (Map.Entry<String, String> e : macros.entrySet())
                            x = x.replace("@macro/" + e.getKey() + "<", e.getValue() + "<").replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
                        // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        // The format is dropped from attr tags that name framework attributes, but
                        // only where format comes before name.
                        x = x.replaceAll("<attr format=\"\\w+\" name=\"(android:\\w+)\"", "<attr name=\"$1\"");
                        x = NEWER_ATTR.matcher(x).replaceAll("");
                        // For example, <dimen name="w">50%</dimen> becomes <item type="dimen"
                        // format="fraction" name="w">50%</item>.
                        x = x.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                        if (!folder.startsWith("values")) x = x.replace("\"@id/", "\"@+id/"); // aapt 1 wants ids declared first
                        Files.writeString(to, x);
                    } else Files.copy(f, to);
                }
            }
            libRes.add(copy);
        }
    }

    // resource folders for API levels above 29 name what aapt 1 doesn't know
    static boolean tooNew(String folder) {
        // Only the first -vN qualifier is read: "values-v31" is skipped, while "values-night-v29"
        // and "layout" are kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(folder);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    static void unzip(InputStream in, Path to, java.util.function.Predicate<String> want) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Directories are skipped because the folders each file needs are created when it
                // is written.
                if (e.isDirectory() || !want.test(e.getName())) continue;
                Path f = to.resolve(e.getName()).normalize();
                // Entries whose normalized path lies outside the target folder, as with "../", are
                // skipped.
                if (!f.startsWith(to.normalize())) continue;
                Files.createDirectories(f.getParent());
                // Files.copy reads only the current entry from the zip stream; REPLACE_EXISTING
                // lets a re-extract overwrite earlier files.
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // public.xml for the committed ids whose resources are defined in resDirs; every committed id is defined
    static void pin(List<Path> resDirs, Path pinned) throws IOException {
        Map<String, String> committed = new TreeMap<>();
        // Only fields written exactly as "public static int name = value;" are read, with a hex or
        // decimal value.
        Pattern field = Pattern.compile("public static int (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
        for (String pkg : COMMITTED_R) {
            Path r = base.resolve("src/main/java").resolve(pkg.replace('.', '/')).resolve("R.java");
            if (!Files.exists(r)) continue;
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
                // A class header sets the resource type for the fields that follow it.
                if (c.find()) { type = c.group(1); continue; }
                Matcher f = field.matcher(line);
                // Styleable fields hold arrays and indices, not resource ids, so they are not
                // pinned.
                if (f.find() && !"styleable".equals(type))
                    committed.put(type + "/" + f.group(1), f.group(2));
            }
        }
        deleteTree(pinned);
        Map<String, String> defined = new HashMap<>(); // type/R field name -> resource name (styles may hold dots)
        for (Path d : resDirs) if (Files.isDirectory(d)) defined(d, defined);
        StringBuilder pub = new StringBuilder("<resources>\n"), ids = new StringBuilder("<resources>\n");
        for (Map.Entry<String, String> e : committed.entrySet()) {
            String[] tn = e.getKey().split("/");
            long id = Long.decode(e.getValue());
            // An id that no folder defines is declared in ids.xml and still pinned. Any other
            // undefined resource is left out of public.xml.
            if (tn[0].equals("id") && !defined.containsKey(e.getKey()))
                ids.append("  <item type=\"id\" name=\"").append(tn[1]).append("\"/>\n");
            else if (!defined.containsKey(e.getKey())) continue;
            // The name comes from defined (style/Theme_App gives Theme.App), or is the field name
            // for ids declared in ids.xml. The id passes through swapAnimAttr.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0],
                    defined.getOrDefault(e.getKey(), tn[1]), swapAnimAttr(id)));
        }
        // Both files are written even when they hold no entries.
        Files.createDirectories(pinned.resolve("values"));
        Files.writeString(pinned.resolve("values/public.xml"), pub + "</resources>\n");
        Files.writeString(pinned.resolve("values/ids.xml"), ids + "</resources>\n");
    }

    // aapt 1 must give attr the first type (0x7f01....), which the committed table gives anim, and attr has 0x7f04....:
    // the two swap their type bytes, entries keep their order, and the built copies of the committed R follow (sources()).
    static long swapAnimAttr(long id) {
        long type = (id >> 16) & 0xff;
        // Example: 0x7f010005 becomes 0x7f040005, 0x7f040002 becomes 0x7f010002, and 0x7f020003 is
        // returned unchanged.
        return type == 1 ? (id & ~0xff0000L) | 0x040000L : type == 4 ? (id & ~0xff0000L) | 0x010000L : id;
    }

    static void defined(Path res, Map<String, String> out) throws IOException {
        Pattern named = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|fraction|style|attr|array|plurals|item|drawable)\\b([^>]*)>");
        Pattern nameAttr = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern typeAttr = Pattern.compile("\\btype=\"([^\"]+)\"");
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).toList()) {
                // The type is the folder name before its first '-': "drawable-hdpi" gives
                // "drawable", and "values-v21" gives "values".
                String type = dir.getFileName().toString().split("-")[0];
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.toList()) {
                        String file = f.getFileName().toString();
                        // The name is cut at the first dot, so "icon.9.png" under drawable gives
                        // "drawable/icon".
                        if (!type.equals("values")) { out.put(type + "/" + file.substring(0, file.indexOf('.')), file.substring(0, file.indexOf('.'))); continue; }
                        // items inside styles, plurals and arrays are no resources of their own
                        String body = Files.readString(f).replaceAll(
                                "(?s)(<(style|plurals|array|string-array|integer-array)\\b[^>]*[^/]>).*?(</\\2>)", "$1$3");
                        // The stripped body keeps each element's opening and closing tags; for
                        // example, <style name="A"><item name="x">1</item></style> becomes <style
                        // name="A"></style>. Self-closing tags are left as they are.
                        Matcher m = named.matcher(body);
                        while (m.find()) {
                            Matcher n = nameAttr.matcher(m.group(2));
                            // Names starting with "android:" are framework attributes that are
                            // reused, not defined.
                            if (!n.find() || n.group(1).startsWith("android:")) continue;
                            String t = m.group(1);
                            // An item counts only when it has a type attribute, as the items in
                            // ids.xml do.
                            if (t.equals("item")) {
                                Matcher ty = typeAttr.matcher(m.group(2));
                                if (!ty.find()) continue;
                                t = ty.group(1);
                            }
                            // string-array and integer-array both map to "array", the R class that
                            // holds them.
                            if (t.endsWith("array")) t = "array";
                            // Dots become underscores to match the R field name. putIfAbsent keeps
                            // the name from the first folder in resDirs order.
                            out.putIfAbsent(t + "/" + n.group(1).replace('.', '_'), n.group(1));
                        }
                    }
                }
            }
        }
    }

    // target/included-src: a link to every source of src/main/java that the left-out list does not name
    static void linkSources(String leftOut) throws IOException {
        List<PathMatcher> skip = new ArrayList<>();
        // "#" starts a comment and blank lines are skipped. Globs are matched against the path
        // relative to src/main/java.
        for (String line : leftOut.split("\n")) {
            String glob = line.replaceFirst("#.*", "").trim();
            if (!glob.isEmpty()) skip.add(FileSystems.getDefault().getPathMatcher("glob:" + glob));
        }
        Path src = base.resolve("src/main/java"), out = target.resolve("included-src");
        // Clearing the folder removes the link of a source that has newly been left out.
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                Path rel = src.relativize(f);
                if (skip.stream().anyMatch(m -> m.matches(rel))) continue;
                Path link = out.resolve(rel.toString());
                Files.createDirectories(link.getParent());
                // A committed R is written as a copy with its ids swapped, not linked.
                if (rel.endsWith("R.java") && COMMITTED_R.contains(rel.getParent().toString().replace('/', '.'))) {
                    // Only app-package ids are matched: hex 0x7f followed by six digits, or
                    // ten-digit decimals starting with 21. Framework ids, whose type byte can also
                    // be 1, are therefore not swapped.
                    Matcher m = Pattern.compile("\\b(0x7f[0-9a-fA-F]{6}|21\\d{8})\\b").matcher(Files.readString(f));
                    Files.writeString(link, m.replaceAll(r -> {
                        long v = Long.decode(r.group()), w = swapAnimAttr(v);
                        // For example, 0x7f010005 becomes 0x7f040005 and 2130771973 becomes
                        // 2130968581; ids that don't change keep their original text.
                        return v == w ? r.group() : r.group().startsWith("0x") ? String.format("0x%08x", w) : Long.toString(w);
                    }));
                } else Files.createSymbolicLink(link, f);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS makes a dangling link count as existing, so it is still deleted.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each entry ahead of its parent folder, so each folder is empty
            // when it is deleted. Files.walk doesn't follow links, so links in included-src are
            // removed but their targets are not.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
