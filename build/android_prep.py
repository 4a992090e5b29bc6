#!/usr/bin/env python3
"""Android resource/AAR step for a Maven build without the Android Gradle plugin.

Run by exec-maven-plugin in the initialize phase, after dependency:copy-dependencies put every
resolved AAR into target/aar-files/.

 1. unpack each AAR to target/aar/<name>/ ; its classes.jar and libs/*.jar into target/classes
 2. make the AARs' res/ digestible by aapt v1 (Debian's aapt 10): aapt2-only syntax (<macro>,
    @macro/, <id name=""/>, % dimens, re-typed android: attrs, @id forward refs) rewritten, and one
    definition per attr name across all AARs (support lib vs AndroidX, ExoPlayer 2 vs Media3)
 3. aapt package: app res first (wins), then AndroidX-era AARs, then support/ExoPlayer-2 AARs;
    -I Debian's framework-res.apk (API 29): framework attributes newer than that (android:lStar, ...)
    are dropped from the AARs' res (they only tune colours on newer devices)
    -> target/resources.ap_ (binary resources for Robolectric), app R.java (+ extra app packages),
       target/aapt-symbols/R.txt (merged symbol table)
 4. one R.java per AAR package with only that AAR's symbols (from its R.txt), values from the
    merged table -> target/generated-sources/aapt-libs (javac only)
 5. target/generated-test-resources/robolectric/com/android/tools/test_config.properties
usage: android_prep.py BASEDIR TARGET APP_PACKAGE[:EXTRA_APP_PACKAGE...] FRAMEWORK_RES_APK
"""
import glob, os, re, shutil, subprocess, sys, time, zipfile

base, target, pkgs, android_jar = sys.argv[1:5]
app_pkg, *extra_app_pkgs = pkgs.split(':')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
assets = os.path.join(base, 'src/main/assets')
aar_files = os.path.join(target, 'aar-files')
X = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
gen_app = os.path.join(target, 'generated-sources/aapt')
gen_libs = os.path.join(target, 'generated-sources/aapt-libs')
symbols = os.path.join(target, 'aapt-symbols')
tc_dir = os.path.join(target, 'generated-test-resources/robolectric/com/android/tools')
stamp = os.path.join(X, '.stamp')
apk = os.path.join(target, 'resources.ap_')
t0 = time.time()


def newest(paths):
    m = 0
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                m = max(m, os.path.getmtime(os.path.join(root, f)))
    return m


if shutil.which('aapt') is None:
    sys.exit('aapt missing: apt-get install -y aapt')
if os.path.exists(stamp) and open(stamp).read() == repr(sys.argv[1:]) and os.path.exists(apk) and os.path.isdir(classes) \
        and newest([aar_files, app_res, assets, manifest, os.path.abspath(__file__)]) <= os.path.getmtime(stamp):
    print('android-prep: up to date')
    sys.exit(0)

for d in (X, gen_app, gen_libs, symbols):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
os.makedirs(classes, exist_ok=True)
os.makedirs(tc_dir, exist_ok=True)

# 1. unpack
SKIP = re.compile(r'^(META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))|module-info\.class|META-INF/versions/.*)$')
# support-lib / ExoPlayer 2 AARs first, so AndroidX classes of the same name (android.support.v4.media.*) win
aars = sorted(glob.glob(os.path.join(aar_files, '*.aar')),
              key=lambda f: (not re.match(r'(com\.android\.support|com\.google\.android\.exoplayer)', os.path.basename(f)), f))
lib_pkgs = {}      # aar dir -> package
for f in aars:
    d = os.path.join(X, os.path.basename(f)[:-4])
    with zipfile.ZipFile(f) as z:
        z.extractall(d)
    for j in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if not n.endswith('/') and not SKIP.match(n):
                        z.extract(n, classes)
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    if m:
        lib_pkgs[d] = m.group(1)

# 2. res fix-ups, in aapt -S priority order (AndroidX-era before support/ExoPlayer 2)
OLD = re.compile(r'^(com\.android\.support|com\.google\.android\.exoplayer)')
roots = sorted((d for d in lib_pkgs if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res'))),
               key=lambda d: (bool(OLD.match(os.path.basename(d))), os.path.basename(d)))
# resource sets for API levels past the framework table aapt links against (29) can't link: drop them
for root in roots:
    for d in glob.glob(os.path.join(root, 'res', '*-v*')):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(d)
macros = {}
for root in roots:
    for f in glob.glob(os.path.join(root, 'res', 'values*', '*.xml')):
        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
            macros[m.group(1)] = m.group(2).strip()
for root in roots:
    for f in glob.glob(os.path.join(root, 'res', '*', '*.xml')):
        s = o = open(f, encoding='utf-8').read()
        kind = os.path.basename(os.path.dirname(f))
        if kind.startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<macro\b[^>]*/>|<macro\b.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
            s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
            s = re.sub(r'<dimen name="([^"]+)">([\d.]+)%</dimen>',
                       lambda m: f'<item name="{m.group(1)}" type="dimen" format="float">{float(m.group(2)) / 100}</item>', s)
        for _ in range(3):
            s = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
        if kind.startswith('layout'):
            s = s.replace('"@id/', '"@+id/')
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)
# layouts name classes: where a support-lib / ExoPlayer 2 AAR has a layout whose name an AndroidX-era AAR
# also has (abc_*, exo_*), rename it inside the older AAR and point that AAR's R.layout field at the new name
renames = {}      # root -> {(type, name): new name}
newer_layouts = set()
for root in roots:
    names = {os.path.basename(f)[:-4] for f in glob.glob(os.path.join(root, 'res', 'layout*', '*.xml'))}
    if not OLD.match(os.path.basename(root)):
        newer_layouts |= names
        continue
    clash = names & newer_layouts
    if not clash:
        continue
    prefix = 'old' + str(abs(hash(os.path.basename(root))) % 10000) + '_'
    renames[root] = {('layout', n): prefix + n for n in clash}
    for f in glob.glob(os.path.join(root, 'res', 'layout*', '*.xml')):
        n = os.path.basename(f)[:-4]
        if n in clash:
            os.rename(f, os.path.join(os.path.dirname(f), prefix + n + '.xml'))
    pat = re.compile(r'@layout/(' + '|'.join(map(re.escape, sorted(clash, key=len, reverse=True))) + r')\b')
    for f in glob.glob(os.path.join(root, 'res', '*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        n = pat.sub(lambda m: '@layout/' + prefix + m.group(1), s)
        if n != s:
            open(f, 'w', encoding='utf-8').write(n)

ATTR = re.compile(r'<attr\b([^>]*?)/>|<attr\b([^>]*?)>(.*?)</attr>', re.S)
defined = set()
for root in roots:
    for f in sorted(glob.glob(os.path.join(root, 'res', 'values*', '*.xml'))):
        s = open(f, encoding='utf-8').read()
        spans = [m.span() for m in re.finditer(r'<declare-styleable\b.*?</declare-styleable>', s, re.S)]
        out, pos, mine = [], 0, set()
        for m in ATTR.finditer(s):
            head = m.group(1) if m.group(1) is not None else m.group(2)
            nm = re.search(r'name="([^"]+)"', head)
            if not nm or nm.group(1).startswith('android:'):
                continue
            inside = any(a <= m.start() < b for a, b in spans)
            if not ('format=' in head or (m.group(3) or '').strip() or not inside):
                continue
            if nm.group(1) in defined and nm.group(1) not in mine:
                out += [s[pos:m.start()], f'<attr name="{nm.group(1)}"/>' if inside else '']
                pos = m.end()
            else:
                mine.add(nm.group(1))
        if pos:
            open(f, 'w', encoding='utf-8').write(''.join(out) + s[pos:])
        defined |= mine

# 3. aapt
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, '-S', app_res]
for r in roots:
    cmd += ['-S', os.path.join(r, 'res')]
cmd += ['-I', android_jar, '-J', gen_app, '-F', apk, '--output-text-symbols', symbols]
if os.path.isdir(assets):
    cmd += ['-A', assets]
if extra_app_pkgs:
    cmd += ['--extra-packages', ':'.join(extra_app_pkgs)]
UNKNOWN = re.compile(r"No resource identifier found for attribute '(\w+)' in package 'android'"
                     r"|Error: No resource found that matches the given name: attr 'android:(\w+)'"
                     r"|unable to find attribute android:(\w+)")
dropped = set()
while True:
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode == 0:
        break
    new = {''.join(m) for m in UNKNOWN.findall(r.stdout + r.stderr)} - dropped
    if not new:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    dropped |= new
    pat = re.compile(r'\s+android:(?:' + '|'.join(sorted(new)) + r')="[^"]*"'
                     r'|\s*<item name="android:(?:' + '|'.join(sorted(new)) + r')"[^>]*>[^<]*</item>'
                     r'|\s*<attr name="android:(?:' + '|'.join(sorted(new)) + r')"\s*/>')
    for root in roots:
        for f in glob.glob(os.path.join(root, 'res', '*', '*.xml')):
            s = open(f, encoding='utf-8').read()
            n = pat.sub('', s)
            if n != s:
                open(f, 'w', encoding='utf-8').write(n)

# 4. per-AAR R classes, only the AAR's own symbols, merged values
merged, styleable = {}, {}
for line in open(os.path.join(symbols, 'R.txt'), encoding='utf-8'):
    p = line.split(None, 3)
    if len(p) == 4:
        merged[(p[1], p[2])] = (p[0], p[3].strip())
skip = {app_pkg, *extra_app_pkgs}
per_pkg = {}      # package -> type -> {name: (java type, value)}; AARs sharing a package are unioned
for d, pkg in lib_pkgs.items():
    rtxt = os.path.join(d, 'R.txt')
    if pkg in skip or not os.path.exists(rtxt):
        continue
    for line in open(rtxt, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) != 4:
            continue
        key = (p[1], renames.get(d, {}).get((p[1], p[2]), p[2]))
        if key not in merged and p[1] == 'styleable' and '_android_' in p[2]:
            # a dropped framework attribute reads the library's own attribute of that name
            key = (p[1], p[2].replace('_android_', '_', 1))
        if key in merged:
            per_pkg.setdefault(pkg, {}).setdefault(p[1], {}).setdefault(p[2], merged[key])
for pkg, by_type in sorted(per_pkg.items()):
    path = os.path.join(gen_libs, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as w:
        w.write(f'package {pkg};\n\npublic final class R {{\n')
        for t, fields in sorted(by_type.items()):
            w.write(f'  public static final class {t} {{\n')
            w.write(''.join(f'    public static {jt} {n} = {v};\n' for n, (jt, v) in sorted(fields.items())))
            w.write('  }\n')
        w.write('}\n')
n_cls = len(per_pkg)

# 5. Robolectric build-system API
with open(os.path.join(tc_dir, 'test_config.properties'), 'w') as w:
    w.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package={app_pkg}\n')
open(stamp, 'w').write(repr(sys.argv[1:]))
print(f'android-prep: dropped framework attrs {sorted(dropped)}; {len(aars)} AARs, {len(roots)} res dirs merged, R for {n_cls} AAR packages, '
      f'{sum(len(v) for v in renames.values())} clashing older layouts renamed, '
      f'{time.time() - t0:.1f}s')
