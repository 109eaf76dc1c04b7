// Android build steps that Maven has no plugin for: unpack each AAR dependency onto the class path,
// rewrite what Debian's aapt 10 rejects in library resources, run aapt once over the app's res/ and
// every AAR's res/ (R sources and the resources .ap_), and tell Robolectric where they are.
def ant = new groovy.ant.AntBuilder()
ant.project.buildListeners.each { it.messageOutputLevel = org.apache.tools.ant.Project.MSG_WARN }
def target = new File(project.build.directory)
def base = project.basedir
def frameworkRes = project.properties['framework.res']

if (['which', 'aapt'].execute().waitFor() != 0 || !new File(frameworkRes).exists()) {
    log.info('Installing aapt and android-framework-res')
    ['sh', '-c', 'apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res']
            .execute().waitForProcessOutput(System.out, System.err)
}

def aars = new File(target, 'aars')
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(aars, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
        ant.unzip(src: a.file, dest: dir)
        def res = new File(dir, 'res')
        if (res.exists()) {
            res.eachDir { d -> if (d.name ==~ /.*-v3\d.*/) ant.delete(dir: d) }
            res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
                if (!f.name.endsWith('.xml')) return
                def text = f.getText('UTF-8')
                def orig = text
                if (f.parentFile.name.startsWith('values')) {
                    text = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    text = text.replaceAll(/<id name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                    text = text.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                    text = text.replaceAll(/<attr format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
                    text = text.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                }
                if (f.parentFile.name.startsWith('layout')) text = text.replace('"@id/', '"@+id/')
                if (text != orig) f.write(text, 'UTF-8')
            }
        }
        stamp.text = ''
    }
    def dest = a.scope == 'test' ? project.build.testOutputDirectory : project.build.outputDirectory
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.each { j ->
        ant.unzip(src: j, dest: dest, overwrite: false) { patternset { exclude(name: 'META-INF/*.SF'); exclude(name: 'META-INF/*.RSA') } }
    }
    def res = new File(dir, 'res')
    if (a.scope != 'test' && res.exists() && res.list().length > 0) {
        resDirs << res
        packages << (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
    }
}

def gen = new File(target, 'generated-sources/r')
gen.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', frameworkRes,
           '-J', gen.path, '-F', apk.path, '--extra-packages', packages.unique().join(':'),
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new RuntimeException("aapt failed:\n" + err)
}

def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest.absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.app.earnsmartly\n"
