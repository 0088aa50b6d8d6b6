// Puts the Android libraries named in the pom's android.roots / android.testRoots on the class path.
// Maven can't: AARs are zips that hold classes.jar, and many AndroidX POMs name AARs without
// <type>aar</type>. This collects the transitive POM closure of the roots, keeping the highest
// version of each artifact (as Gradle does), fetches each as .aar or .jar by its POM's packaging,
// unpacks the AARs under target/android-libs and adds every jar as a system-scope dependency.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.VersionRangeRequest
import groovy.xml.XmlSlurper
import java.util.zip.ZipFile

def system = session.container.lookup(RepositorySystem)
def repoSession = session.repositorySession
def repos = project.remoteProjectRepositories
def out = new File(project.build.directory, 'android-libs')
out.mkdirs()

def skipped = { String g, String a -> g.startsWith('org.jetbrains.compose.') || a.endsWith('-lint') }

def parseRoots = { String text ->
    (text ?: '').split(/\s+/).findAll { it }.collect { it.toString() }
}
def roots = parseRoots(project.properties['android.roots'])
def testRoots = parseRoots(project.properties['android.testRoots'])

def rangeCache = [:]
def served = { String g, String a, String v ->
    try {
        system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null))
        true
    } catch (Exception ignored) { false }
}
def pickVersion = { String g, String a, String v ->
    def key = "$g:$a:$v".toString()
    if (!(v.startsWith('[') || v.startsWith('('))) {
        // A version the registry doesn't serve: take the lowest served one above it, else the highest.
        if (!rangeCache.containsKey(key)) {
            def found = v
            if (!served(g, a, v)) {
                def r = system.resolveVersionRange(repoSession,
                        new VersionRangeRequest(new DefaultArtifact("$g:$a:pom:[$v,)"), repos, null))
                def vs = r.versions*.toString().findAll { served(g, a, it) }
                if (!vs) vs = system.resolveVersionRange(repoSession, new VersionRangeRequest(
                        new DefaultArtifact("$g:$a:pom:[0,)"), repos, null)).versions*.toString().reverse()
                if (vs) found = vs[0]
                log.info("android-deps: $g:$a:$v is not served, taking $found")
            }
            rangeCache[key] = found
        }
        return rangeCache[key]
    }
    if (!rangeCache.containsKey(key)) {
        def found = null
        try {
            def r = system.resolveVersionRange(repoSession,
                    new VersionRangeRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null))
            if (r.highestVersion) found = r.highestVersion.toString()
        } catch (Exception ignored) { }
        if (found == null) found = v.replaceAll(/[\[\]\(\)]/, '').split(',').find { it }
        rangeCache[key] = found
    }
    rangeCache[key]
}

def descriptorCache = [:]
def dependenciesOf = { String g, String a, String v ->
    def key = "$g:$a:$v".toString()
    if (!descriptorCache.containsKey(key)) {
        try {
            def result = system.readArtifactDescriptor(repoSession,
                    new ArtifactDescriptorRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null))
            descriptorCache[key] = result.dependencies.findAll {
                !it.optional && (it.scope in ['', 'compile', 'runtime'])
            }.collect { [it.artifact.groupId, it.artifact.artifactId, it.artifact.version] }
        } catch (Exception e) {
            // A POM that imports a BOM the registry doesn't serve: take its own versioned dependencies.
            def pom = new XmlSlurper().parse(system.resolveArtifact(repoSession,
                    new ArtifactRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null)).artifact.file)
            descriptorCache[key] = pom.dependencies.dependency.findAll {
                it.version.text() && !(it.scope.text() in ['test', 'provided', 'system', 'import']) && it.optional.text() != 'true'
            }.collect { [it.groupId.text(), it.artifactId.text(), it.version.text().replace('${project.version}', v)] }
        }
    }
    descriptorCache[key]
}

// Closure of one set of roots with the highest version of each artifact, repeated until stable.
def closure = { List<String> rootList, Map<String, String> base ->
    Map<String, String> chosen = new LinkedHashMap<>(base)
    rootList.each { def p = it.split(':'); chosen["${p[0]}:${p[1]}".toString()] = p[2] }
    boolean changed = true
    while (changed) {
        changed = false
        def seen = new HashSet<String>()
        def queue = new ArrayDeque<List<String>>()
        rootList.each { def p = it.split(':'); queue.add([p[0], p[1]]) }
        while (!queue.isEmpty()) {
            def (g, a) = queue.poll()
            def ga = "$g:$a".toString()
            if (!seen.add(ga)) continue
            def v = chosen[ga]
            dependenciesOf(g, a, v).each { d ->
                def (dg, da, dv) = d
                if (skipped(dg, da)) return
                def dga = "$dg:$da".toString()
                def pv = pickVersion(dg, da, dv)
                def cur = chosen[dga]
                if (cur == null || new ComparableVersion(pv) > new ComparableVersion(cur)) {
                    if (cur != null) changed = true
                    chosen[dga] = pv
                }
                queue.add([dg, da])
            }
        }
    }
    chosen
}

def mainSet = closure(roots, [:])
def allSet = closure(roots + testRoots, mainSet)

def resolveFile = { String g, String a, String ext, String v ->
    system.resolveArtifact(repoSession,
            new ArtifactRequest(new DefaultArtifact("$g:$a:$ext:$v"), repos, null)).artifact.file
}

def libsList = new StringBuilder()
def jars = []
allSet.each { ga, v ->
    def (g, a) = ga.split(':')
    def pom = resolveFile(g, a, 'pom', v)
    def packaging = (new XmlSlurper().parse(pom).packaging.text() ?: 'jar').trim()
    if (packaging == 'pom') return
    def name = "${g}_${a}".toString()
    if (packaging == 'aar') {
        def aar = resolveFile(g, a, 'aar', v)
        def dir = new File(out, name)
        def stamp = new File(dir, '.version')
        if (!stamp.exists() || stamp.text != v) {
            dir.deleteDir()
            dir.mkdirs()
            new ZipFile(aar).withCloseable { zip ->
                zip.entries().each { e ->
                    if (e.directory) return
                    if (e.name == 'classes.jar' || e.name.startsWith('libs/') && e.name.endsWith('.jar')
                            || e.name.startsWith('res/') || e.name == 'R.txt' || e.name == 'AndroidManifest.xml') {
                        def f = new File(dir, e.name)
                        f.parentFile.mkdirs()
                        f.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
                    }
                }
            }
            stamp.text = v
        }
        def classes = new File(dir, 'classes.jar')
        if (classes.exists()) jars << [g, a, v, classes]
        new File(dir, 'libs').listFiles()?.sort()?.eachWithIndex { f, i -> jars << [g, "$a-lib$i", v, f] }
        def pkg = ''
        def manifest = new File(dir, 'AndroidManifest.xml')
        if (manifest.exists()) pkg = new XmlSlurper().parse(manifest).@package.text()
        libsList << "$ga\t$pkg\t${dir.absolutePath}\n"
    } else {
        def jar = resolveFile(g, a, 'jar', v)
        jars << [g, a, v, jar]
    }
}
new File(out, 'libs.txt').text = libsList.toString()

jars.each { g, a, v, f ->
    def d = new Dependency()
    d.groupId = g
    d.artifactId = "android-$a"
    d.version = v
    d.scope = 'system'
    d.systemPath = f.absolutePath
    project.dependencies.add(d)
}
project.setDependencyArtifacts(null)
project.setResolvedArtifacts(null)
log.info("android-deps: ${jars.size()} jars from ${allSet.size()} artifacts")
