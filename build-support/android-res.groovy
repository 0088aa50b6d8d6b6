// Sources, resources and R for the Maven build.
// 1. Copies src/main/java and stubs/ to target/build-src, leaving out the paths of build-excludes.txt.
// 2. Links src/main/res with the resources of the AARs (android-deps.groovy unpacked them) through
//    Debian's aapt2 into target/res.apk, and writes R classes from its symbols: the app's package
//    gets every symbol, each library package the symbols of its own R.txt.
// 3. Tells Robolectric where the APK is (com/android/tools/test_config.properties).
import groovy.xml.XmlSlurper
import java.nio.file.Files
import java.nio.file.StandardCopyOption

def base = project.basedir
def target = new File(project.build.directory)

// 1. Sources.
def excludes = new File(base, 'build-excludes.txt').readLines()*.trim().findAll { it && !it.startsWith('#') }
def isExcluded = { String rel -> excludes.any { rel == it || (it.endsWith('/') && rel.startsWith(it)) } }
def buildSrc = new File(target, 'build-src')
buildSrc.deleteDir()
[['src/main/java', 'main'], ['stubs', 'stubs']].each { srcDir, name ->
    def root = new File(base, srcDir)
    if (!root.exists()) return
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = base.toPath().relativize(f.toPath()).toString()
        if (!(rel.endsWith('.kt') || rel.endsWith('.java')) || isExcluded(rel)) return
        def dest = new File(buildSrc, name + '/' + root.toPath().relativize(f.toPath()).toString())
        dest.parentFile.mkdirs()
        Files.copy(f.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
}

// 2. Resources.
def run = { List<String> cmd ->
    def p = cmd.execute()
    def err = new StringBuffer()
    p.consumeProcessErrorStream(err)
    p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd.take(3).join(' ')} failed:\n$err")
}
def resWork = new File(target, 'android-res')
resWork.mkdirs()
def libs = new File(target, 'android-libs/libs.txt').readLines().findAll { it }.collect { it.split('\t', -1) as List }

// API-29 aapt2 rejects a few newer constructs of the libraries' resources: rewrite copies.
def rewrite = { File from, File to ->
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = from.toPath().relativize(f.toPath()).toString()
        def dest = new File(to, rel)
        dest.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), dest.toPath()); return }
        def text = f.getText('UTF-8')
        if (text.contains('<macro')) {
            def macros = [:]
            (text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] }
            text = text.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
            new File(dest.parentFile, 'macros.txt') << macros.collect { k, v -> "$k\t$v" }.join('\n') + '\n'
        }
        if (text.contains('lStar')) {
            text = text.replaceAll(/\s*android:lStar="[^"]*"/, '')
            // An app attr in its place keeps the styleable field ColorStateListItem_android_lStar
            // that androidx.core reads.
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = text.replace('<attr name="android:lStar" />', '<attr name="android_lStar" format="float"/>')
        }
        text = text.replaceAll(/@android:color\/system_[a-z_0-9]+/, '#FF808080')
        dest.setText(text, 'UTF-8')
    }
    // Inline @macro/ references with their values.
    def macros = [:]
    to.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name == 'macros.txt') { f.readLines().findAll { it }.each { def p = it.split('\t', 2); macros[p[0]] = p.size() > 1 ? p[1] : '' }; f.delete() }
    }
    if (macros) to.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        if (!text.contains('@macro/')) return
        3.times { text = text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all } }
        f.setText(text, 'UTF-8')
    }
}

def zips = []
libs.each { ga, pkg, dir ->
    def res = new File(dir, 'res')
    if (!res.exists() || !res.list()) return
    def name = ga.replace(':', '_')
    def zip = new File(resWork, "${name}.zip")
    def stamp = new File(dir, '.version')
    def zipStamp = new File(resWork, "${name}.version")
    // The stamp also names the rewrite's revision, so that a changed rewrite compiles the copies again.
    def version = stamp.text + ' rewrite-2'
    if (!zip.exists() || !zipStamp.exists() || zipStamp.text != version) {
        def copy = new File(resWork, "${name}-res")
        copy.deleteDir()
        rewrite(res, copy)
        run(['aapt2', 'compile', '--dir', copy.absolutePath, '-o', zip.absolutePath])
        zipStamp.text = version
    }
    zips << zip
}
def appZip = new File(resWork, 'app.zip')
appZip.delete()
run(['aapt2', 'compile', '--dir', new File(base, 'src/main/res').absolutePath, '-o', appZip.absolutePath])

def apk = new File(target, 'res.apk')
def symbols = new File(resWork, 'R.txt')
def link = ['aapt2', 'link', '-o', apk.absolutePath,
            '--manifest', new File(base, 'src/main/AndroidManifest.xml').absolutePath,
            '-I', project.properties['android.framework.res'],
            '--auto-add-overlay', '--no-version-vectors', '--output-text-symbols', symbols.absolutePath]
def assets = new File(base, 'src/main/assets')
if (assets.exists()) link += ['-A', assets.absolutePath]
zips.each { link += ['-R', it.absolutePath] }
link += ['-R', appZip.absolutePath]
run(link)

// R classes: every id a non-final int, as for a library module.
def values = [:]        // "type name" -> line value
symbols.eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][4]]
}
// The lStar attribute renamed above keeps the styleable index name that androidx.core reads.
values.findAll { k, v -> k.endsWith('_lStar') }.each { k, v -> values[k.replace('_lStar', '_android_lStar')] = v }
def writeR = { String pkg, Collection<String> keys ->
    def byType = new TreeMap<String, List<String>>()
    keys.each { k -> def (type, name) = k.split(' '); byType.computeIfAbsent(type) { [] } << name }
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, names ->
        sb << "    public static final class $type {\n"
        names.sort().each { n ->
            def (kind, v) = values["$type $n".toString()]
            if (kind == 'int[]') sb << "        public static int[] $n = $v;\n"
            else sb << "        public static int $n = $v;\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    def f = new File(target, "generated-sources/r/${pkg.replace('.', '/')}/R.java")
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
new File(target, 'generated-sources/r').deleteDir()
def appPkg = new XmlSlurper().parse(new File(base, 'src/main/AndroidManifest.xml')).@package.text()
writeR(appPkg, values.keySet())
def libKeys = [:]
libs.each { ga, pkg, dir ->
    def rtxt = new File(dir, 'R.txt')
    if (!pkg || pkg == appPkg || !rtxt.exists()) return
    def keys = libKeys.computeIfAbsent(pkg) { new LinkedHashSet<String>() }
    rtxt.eachLine { line ->
        def m = line =~ /^int(?:\[\])? (\w+) (\w+) /
        if (m && values.containsKey("${m[0][1]} ${m[0][2]}".toString())) keys << "${m[0][1]} ${m[0][2]}".toString()
    }
}
libKeys.each { pkg, keys -> if (keys) writeR(pkg, keys) }
project.addCompileSourceRoot(new File(target, 'generated-sources/r').absolutePath)

// 3. Robolectric's pointer to the resources.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.absolutePath}\n"
log.info("android-res: ${values.size()} resource symbols, ${libKeys.size()} library R classes")
