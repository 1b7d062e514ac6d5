#!/usr/bin/env python3
"""Android step of the Maven build, run in generate-sources for each module.

Maven puts no AAR on a class path. This unpacks every AAR of the module's class paths under
target/aar, makes R and target/resources.ap_ with Debian's aapt (own res first, then the base
module's, then the AARs'), and writes target/android.properties with the class paths in which
each AAR stands as its jars. Usage: android.py <module dir> [<base module dir>]
"""
import filecmp, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
module = os.path.abspath(sys.argv[1])
base = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 and sys.argv[2] else None
target = os.path.join(module, "target")


def read_classpath(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar):
    folder = os.path.join(target, "aar", os.path.basename(aar)[:-4])
    if not os.path.isdir(folder):
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
    return folder


def jars(folder):
    found = [os.path.join(folder, "classes.jar")]
    libs = os.path.join(folder, "libs")
    if os.path.isdir(libs):
        found += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    return [j for j in found if os.path.isfile(j)]


def expand(classpath, aars):
    out = []
    for entry in classpath:
        if entry.endswith(".aar"):
            folder = unpack(entry)
            aars.append(folder)
            out += jars(folder)
        else:
            out.append(entry)
    return out


def package_of(folder):
    with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def uses_own_r(folder, package):
    """True when the AAR's classes read their own R, which then has to be generated."""
    needle = (package.replace(".", "/") + "/R$").encode()
    for jar in jars(folder):
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith(".class") and needle in z.read(name):
                    return True
    return False


ATTR = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
STYLEABLE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)


def drop_duplicate_attrs(res_dirs):
    """aapt v1 stops when two AARs define one attr with different formats: later ones lose theirs."""
    defined = set()
    for res in res_dirs:
        found = set()
        for values in sorted(d for d in os.listdir(res) if d.startswith("values")):
            for name in sorted(os.listdir(os.path.join(res, values))):
                path = os.path.join(res, values, name)
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                spans = [m.span() for m in STYLEABLE.finditer(text)]

                def rewrite(m):
                    attr, has_body = re.search(r'name="([^"]+)"', m.group(1)).group(1), m.group(2) != "/>"
                    if "format=" not in m.group(1) and not has_body:
                        return m.group(0)
                    if attr not in defined:
                        found.add(attr)
                        return m.group(0)
                    inside = any(s <= m.start() < e for s, e in spans)
                    return '<attr name="%s"/>' % attr if inside else ""

                new = ATTR.sub(rewrite, text)
                if new != text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(new)
        defined |= found


def copy_changed(src, dst):
    """Copies only the R files that changed, so javac does not recompile everything each build."""
    for root, _, files in os.walk(src):
        for name in files:
            s = os.path.join(root, name)
            d = os.path.join(dst, os.path.relpath(s, src))
            if not os.path.exists(d) or not filecmp.cmp(s, d, shallow=False):
                os.makedirs(os.path.dirname(d), exist_ok=True)
                shutil.copyfile(s, d)


def aapt(aars):
    manifest = os.path.join(module, "src/main/AndroidManifest.xml")
    modules = [m for m in (module, base) if m]
    res = [r for r in (os.path.join(m, "src/main/res") for m in modules) if os.path.isdir(r)]
    assets = [a for a in (os.path.join(m, "src/main/assets") for m in modules) if os.path.isdir(a)]
    aar_res = [os.path.join(a, "res") for a in aars if os.path.isdir(os.path.join(a, "res"))]
    marker = os.path.join(target, "aar", ".attrs-fixed")
    if not os.path.exists(marker):
        drop_duplicate_attrs(aar_res)
        open(marker, "w").close()
    packages = []
    for a in aars:
        p = package_of(a)
        if p not in packages and uses_own_r(a, p):
            packages.append(p)
    gen = os.path.join(target, "r-tmp")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    for r in res + aar_res:
        cmd += ["-S", r]
    for a in assets:
        cmd += ["-A", a]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    copy_changed(gen, os.path.join(target, "generated-sources/r"))
    config = os.path.join(target, "generated-test-resources/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n"
                % (os.path.join(target, "resources.ap_"), manifest))


def main():
    aars = []
    compile_cp = expand(read_classpath("classpath-compile.txt"), aars)
    test_aars = []
    test_cp = expand(read_classpath("classpath-test.txt"), test_aars)
    for a in test_aars:
        if a not in aars:
            aars.append(a)
    if os.path.isfile(os.path.join(module, "src/main/AndroidManifest.xml")):
        aapt(aars)
    test_jars = [j for a in test_aars for j in jars(a)]
    classes = os.path.join(target, "classes")
    with open(os.path.join(target, "android.properties"), "w") as f:
        f.write("android.compile.classpath=%s\n" % os.pathsep.join(compile_cp))
        f.write("android.test.classpath=%s\n" % os.pathsep.join([classes] + test_cp))
        f.write("android.test.jars=%s\n" % ",".join(test_jars))


main()
