// Runs at generate-sources: puts each AAR's classes on the class paths, links the app's and the
// libraries' resources with aapt, writes the libraries' R classes and Robolectric's test config.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def onClassPath = new DefaultArtifactHandler("jar")
onClassPath.addedToClasspath = true

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.bytes = z.getInputStream(e).bytes
        }
    }
}

def libs = []
def extra = []
project.artifacts.findAll { it.type == "aar" }.each { a ->
    def dir = new File(target, "aar/${a.artifactId}-${a.version}")
    def res = new File(dir, "res")
    if (!dir.exists()) {
        unzip(a.file, dir)
        // aapt v1 links against API 29, which has no android:lStar, and reads <id> only as <item type="id">.
        if (res.exists()) res.eachFileRecurse { f ->
            if (f.name.endsWith(".xml")) {
                f.text = f.text.replaceAll(/<attr name="android:lStar"\s*\/>|<item name="android:lStar">[^<]*<\/item>|\s+android:lStar="[^"]*"/, "")
                        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            }
        }
    }
    def classes = new File(dir, "classes.jar")
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = onClassPath
    }
    new File(dir, "libs").listFiles()?.findAll { it.name.endsWith(".jar") }?.each { jar ->
        def lib = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name}", a.version, a.scope, "jar", null, onClassPath)
        lib.file = jar
        extra << lib
    }
    def pkg = new File(dir, "AndroidManifest.xml").with { it.exists() ? (it.text =~ /package="([^"]+)"/)[0][1] : "" }
    libs << [res: res, rtxt: new File(dir, "R.txt"), pkg: pkg]
}
project.artifacts.addAll(extra)

def aaptOut = new File(target, "aapt")
aaptOut.mkdirs()
def cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", "$base/src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk",
           "--min-sdk-version", "24", "--target-sdk-version", "35", "-F", "$target/resources.ap_",
           "-m", "-J", "$aaptOut", "--output-text-symbols", "$aaptOut", "-S", "$base/src/main/res"]
libs.findAll { it.res.exists() }.each { cmd += ["-S", it.res.path] }
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n$err")

// Each library's R holds the entries of its R.txt, with the ids of the linked table. The app's and
// RecyclerView's R classes are committed in src/main/java.
def table = [:]
new File(aaptOut, "R.txt").eachLine { l -> def p = l.split(" ", 4); table[p[1] + " " + p[2]] = p }
def committed = ["com.taltaria.app", "androidx.recyclerview"]
def rDir = new File(target, "generated-sources/r")
libs.findAll { it.rtxt.exists() && it.pkg && !(it.pkg in committed) }.groupBy { it.pkg }.each { pkg, ls ->
    def types = new TreeMap<String, TreeMap<String, String>>()
    ls.each { lib ->
        lib.rtxt.eachLine { l ->
            def p = table[l.split(" ", 4)[1..2].join(" ")]
            if (p) types.computeIfAbsent(p[1]) { new TreeMap() }[p[2]] = "public static ${p[0]} ${p[2]} = ${p[3].replace('{', 'new int[] {')};"
        }
    }
    def src = new StringBuilder("package $pkg;\npublic final class R {\n")
    types.each { type, fields -> src << "  public static final class $type {\n" << fields.values().collect { "    $it\n" }.join() << "  }\n" }
    def out = new File(rDir, pkg.replace('.', '/') + "/R.java")
    out.parentFile.mkdirs()
    out.text = src << "}\n"
}
project.addCompileSourceRoot(rDir.path)

def config = new File(target, "test-classes/com/android/tools/test_config.properties")
config.parentFile.mkdirs()
new File(target, "assets").mkdirs()
config.text = """android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.taltaria.app
"""
