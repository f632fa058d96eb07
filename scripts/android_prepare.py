#!/usr/bin/env python3
"""Build step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
target/aar, puts their classes into target/classes (test AARs into target/test-classes), rewrites
the few AAR resources that Debian's aapt refuses, runs aapt over the app's and the AARs'
resources, and writes each AAR package's R from its R.txt with the app's final ids."""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
EXTRA = 'de.obnetec.home:com.gardenor.core:com.gardenor.util:com.galbelix.homesdk:fr.gardenor.android.player:tv.melsadex.sdk'
GEN = os.path.join(T, 'generated-sources', 'aapt')


def unpack(scope):
    dest = os.path.join(T, 'classes' if scope == 'main' else 'test-classes')
    os.makedirs(dest, exist_ok=True)
    dirs = []
    for aar in sorted(glob.glob(os.path.join(T, 'aar', scope, '*.aar'))):
        d = aar[:-4]
        stamp = os.path.join(d, '.unpacked')
        if not os.path.exists(stamp):
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            jars = [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar'))
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if not n.startswith('META-INF/') or n.startswith('META-INF/services/'):
                                z.extract(n, dest)
            if os.path.isdir(os.path.join(d, 'res')):
                fix_res(os.path.join(d, 'res'))
            open(stamp, 'w').close()
        dirs.append(d)
    return dirs


NEW_ATTRS = re.compile(r'\s+android:(lStar|\w+)=')


def fix_res(res):
    """Rewrites what Debian's aapt (Android 10) refuses in resources written for aapt2."""
    macros = {}
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
    for folder in os.listdir(res):
        m = re.search(r'-v(\d+)', folder)
        path = os.path.join(res, folder)
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(path)
            continue
        for f in glob.glob(os.path.join(path, '*.xml')):
            s = open(f, encoding='utf-8').read()
            o = s
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', s)
            s = s.replace('android:lStar', 'lStar')
            s = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
            s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
            for k, v in macros.items():
                s = s.replace('@macro/' + k + '"', v + '"').replace('@macro/' + k + '<', v + '<')
            if folder.startswith('values'):
                s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
                s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s)
                for attr in NEWER:
                    s = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % attr, '', s)
                    s = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, '', s)
            else:
                s = re.sub(r'"@id/', '"@+id/', s)
                for attr in NEWER:
                    s = re.sub(r'\s+android:%s="[^"]*"' % attr, '', s)
            if s != o:
                open(f, 'w', encoding='utf-8').write(s)


NEWER = []


def newer_attrs():
    """android: attributes that the framework-res.apk of aapt's platform lacks."""
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+):', out))


def r_txt(path):
    vals = {}
    for line in open(path, encoding='utf-8'):
        p = line.split(' ', 3)
        if len(p) == 4:
            vals[(p[1], p[2])] = (p[0], p[3].strip())
    return vals


def write_r(pkg, rtxt, app):
    types = {}
    for line in open(rtxt, encoding='utf-8'):
        p = line.split(' ', 3)
        if len(p) < 4:
            continue
        kind, typ, name, val = p[0], p[1], p[2], p[3].strip()
        final = app.get((typ, name))
        if final:
            val = final[1]
        elif kind == 'int[]':
            val = '{ }' if val.startswith('{') else val
            val = re.sub(r'0x7f[0-9a-f]{6}', '0', val)
        else:
            val = '0' if val.startswith('0x7f') else val
        types.setdefault(typ, []).append('    public static %s %s = %s;' % (kind, name, val))
    d = os.path.join(GEN, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, lines in types.items():
            f.write('  public static final class %s {\n%s\n  }\n' % (typ, '\n'.join(lines)))
        f.write('}\n')


def digest(paths):
    h = hashlib.sha1()
    for p in paths:
        if os.path.isfile(p):
            h.update(str(os.path.getmtime(p)).encode())
        for base, _, files in sorted(os.walk(p)):
            for n in sorted(files):
                f = os.path.join(base, n)
                h.update(f.encode())
                h.update(str(os.path.getmtime(f)).encode())
    return h.hexdigest()


def main():
    global NEWER
    if not os.path.exists(os.path.join(T, 'aar', '.newer')):
        os.makedirs(os.path.join(T, 'aar'), exist_ok=True)
        fw = newer_attrs()
        known = set()
        for aar in glob.glob(os.path.join(T, 'aar', '*', '*.aar')):
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n.startswith('res/') and n.endswith('.xml'):
                        known.update(re.findall(r'android:(\w+)', z.read(n).decode('utf-8', 'replace')))
        with open(os.path.join(T, 'aar', '.newer'), 'w') as f:
            f.write('\n'.join(sorted(a for a in known if a not in fw and a != 'lStar')))
    NEWER = [a for a in open(os.path.join(T, 'aar', '.newer')).read().split() if a]
    main_aars = unpack('main')
    unpack('test')
    res = [os.path.join(ROOT, 'src', 'main', 'res')] + [os.path.join(d, 'res') for d in main_aars
                                                    if os.path.isdir(os.path.join(d, 'res')) and not os.path.basename(d).startswith('support-')]
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    stamp = os.path.join(T, 'aapt', '.digest')
    key = digest(res + [manifest, os.path.join(ROOT, 'src', 'main', 'assets')])
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(T, 'aapt', 'R.txt')):
        return
    os.makedirs(GEN, exist_ok=True)
    os.makedirs(os.path.join(T, 'aapt'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '--extra-packages', EXTRA, '--output-text-symbols', os.path.join(T, 'aapt'),
           '-J', GEN, '-F', os.path.join(T, 'app-resources.ap_')]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for r in res:
        cmd += ['-S', r]
    subprocess.run(cmd, check=True)
    app = r_txt(os.path.join(T, 'aapt', 'R.txt'))
    for d in main_aars:
        rt = os.path.join(d, 'R.txt')
        if os.path.exists(rt) and os.path.getsize(rt) > 0:
            pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()).group(1)
            write_r(pkg, rt, app)
    open(stamp, 'w').write(key)


if __name__ == '__main__':
    sys.exit(main())
