#!/usr/bin/env python3
"""Build step (run by Maven in generate-sources): puts the unpacked AARs' classes on the class
path, makes R and the binary resources with Debian's aapt (v1), writes Robolectric's
test_config.properties and compiles the native library's stand-in from stubs/."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
TEST_ONLY = {'androidx.test.monitor', 'androidx.test.espresso.espresso-idling-resource'}
# src/main/java holds R$attr, R$styleable and R$id for these packages itself.
OWN_R = {'androidx.recyclerview', 'androidx.lifecycle.runtime'}


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+)', out))


def fix_values(text, attrs):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)

    def attr(m):
        tag, name = m.group(0), m.group(1)
        if name not in attrs:
            return ''
        return re.sub(r'\s+format="[^"]*"', '', tag)
    text = re.sub(r'<attr\s+[^>]*?name="android:([A-Za-z0-9_]+)"[^>]*?/>', attr, text)
    text = re.sub(r'<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in attrs else '', text)
    return text


def fix_res(src, dst, attrs):
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
    for folder in os.listdir(src):
        q = re.search(r'-v(\d+)', folder)
        if q and int(q.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'<macro\s+name="[^"]+"\s*>[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            if folder.startswith('values'):
                text = fix_values(text, attrs)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


def unzip(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('.class') and not n.startswith('META-INF/'):
                z.extract(n, dest)


def main():
    stamp = os.path.join(T, 'aar-res', '.done')
    if not os.path.exists(stamp):
        for f in glob.glob(os.path.join(T, 'aar-files', '*.aar')):
            with zipfile.ZipFile(f) as z:
                z.extractall(os.path.join(T, 'aar', os.path.basename(f)[:-4]))
    aars = sorted(glob.glob(os.path.join(T, 'aar', '*')))
    res_dirs, packages = [], []
    attrs = framework_attrs() if not os.path.exists(stamp) else None
    for aar in aars:
        name = os.path.basename(aar)
        manifest = open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(aar, 'res')
        fixed = os.path.join(T, 'aar-res', name)
        if attrs is not None:
            classes = os.path.join(T, 'aar-test-classes' if name in TEST_ONLY else 'classes')
            for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
                if os.path.exists(jar):
                    unzip(jar, classes)
            if os.path.isdir(res):
                fix_res(res, fixed, attrs)
        if name in TEST_ONLY:
            continue
        if os.path.isdir(fixed):
            res_dirs.append(fixed)
        if package not in OWN_R:
            packages.append(package)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').close()

    gen = os.path.join(T, 'generated-sources', 'r')
    apk = os.path.join(T, 'resources.ap_')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    inputs = [manifest] + sorted(glob.glob(os.path.join(ROOT, 'src', 'main', 'res', '**', '*'), recursive=True))
    signature = repr([(f, os.path.getmtime(f), os.path.getsize(f)) for f in inputs])
    sig_file = os.path.join(T, 'resources.sig')
    if not (os.path.exists(apk) and os.path.exists(sig_file) and open(sig_file).read() == signature):
        # Made aside and moved in, so that a build running beside this one never reads half an R.
        tmp = os.path.join(T, 'r-%d' % os.getpid())
        shutil.rmtree(tmp, ignore_errors=True)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
               '-S', os.path.join(ROOT, 'src', 'main', 'res')]
        for d in res_dirs:
            cmd += ['-S', d]
        os.makedirs(os.path.join(tmp, 'src'))
        cmd += ['-I', FRAMEWORK, '-J', os.path.join(tmp, 'src'), '-F', os.path.join(tmp, 'res.ap_'),
                '--extra-packages', ':'.join(packages)]
        subprocess.run(cmd, check=True)
        for r in glob.glob(os.path.join(tmp, 'src', '**', 'R.java'), recursive=True):
            text = open(r, encoding='utf-8').read()
            m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', text)
            if m and 'ColorStateListItem_android_lStar' not in text:
                text = text.replace(m.group(0), m.group(0) + '\n        public static %sint ColorStateListItem_android_lStar=%s;' % (m.group(1) or '', m.group(2)))
            out = os.path.join(gen, os.path.relpath(r, os.path.join(tmp, 'src')))
            if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
                os.makedirs(os.path.dirname(out), exist_ok=True)
                open(out + '.tmp', 'w', encoding='utf-8').write(text)
                os.replace(out + '.tmp', out)
        os.replace(os.path.join(tmp, 'res.ap_'), apk)
        shutil.rmtree(tmp, ignore_errors=True)
        open(sig_file, 'w').write(signature)

    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_resources=%s\n' % os.path.join(ROOT, 'src', 'main', 'res'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src', 'main', 'assets'))
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_custom_package=com.jalrenix.yggdrasil\n')

    stub = os.path.join(ROOT, 'stubs', 'native', 'yggdrasil_mobile.c')
    if os.path.exists(stub):
        os.makedirs(os.path.join(T, 'native'), exist_ok=True)
        subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-o', os.path.join(T, 'native', 'libyggdrasil_mobile.so'),
                        stub, '-lcrypto', '-lpthread'], check=True)


if __name__ == '__main__':
    sys.exit(main())
