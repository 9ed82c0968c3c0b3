#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the classes of every AAR in target/aars on the class path
(target/classes), links the app's and the libraries' resources with Debian's aapt into target/resources.ap_, and
writes R for the app package plus a small R for each library or project package that imports its own R."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
TARGET = "target"
APP = "com.peltalia.mycity"
# Packages of this project whose files import an R of their own: they share the app's resources.
PROJECT_PACKAGES = ["com.peltalia.mycity.cfog", "com.peltalia.mycity.commonresources", "com.peltalia.mycity.firebase",
                    "com.peltalia.mycity.gurugramcomplaints", "com.peltalia.mycity.signup", "app", "resources"]
GEN = os.path.join(TARGET, "generated-sources", "r")
UNPACKED = os.path.join(TARGET, "aar")


def unpack(aar):
    name = os.path.splitext(os.path.basename(aar))[0]
    out = os.path.join(UNPACKED, name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        fix_resources(os.path.join(out, "res"))
    jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") and not entry.startswith("META-INF/"):
                        z.extract(entry, os.path.join(TARGET, "classes"))
    return out


def fix_resources(res):
    """Rewrites what the API 29 aapt can't read in newer library resources (only on the unpacked copies)."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
    paths = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for path in paths:
        with open(path, encoding="utf-8") as f:
            macros.update(re.findall(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", f.read()))
    for path in paths:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = text
        for name, value in macros.items():
            fixed = fixed.replace("@macro/" + name + "\"", value.strip() + "\"")
            fixed = fixed.replace("@macro/" + name + "<", value.strip() + "<")
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            fixed = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', fixed)
            fixed = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", fixed)
            fixed = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", fixed)
            fixed = re.sub(r"<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", r"<attr \1", fixed)
            fixed = re.sub(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", r'<item type="dimen" name="\1">\2</item>', fixed)
        fixed = fixed.replace("android:lStar", "lStar")
        fixed = re.sub(r"\"@id/", "\"@+id/", fixed)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r"package=\"([^\"]+)\"", f.read()).group(1)


def write_r(package, inner_classes):
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    body = "".join("  public static class %s extends %s.R.%s {}\n" % (c, APP, c) for c in inner_classes)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def main():
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    libraries = [unpack(aar) for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar")))]
    with_res = [lib for lib in libraries if os.path.isdir(os.path.join(lib, "res"))]
    packages = {package_of(os.path.join(lib, "AndroidManifest.xml")) for lib in libraries}
    # lStar is an API 31 attribute that the API 29 framework lacks: a local attr stands in for it.
    local = os.path.join(TARGET, "res-local", "values")
    os.makedirs(local, exist_ok=True)
    with open(os.path.join(local, "attrs.xml"), "w") as f:
        f.write('<resources>\n  <attr name="lStar" format="float"/>\n</resources>\n')
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK, "-J", GEN,
               "-F", os.path.join(TARGET, "resources.ap_"), "-S", "src/main/res"]
    for lib in with_res:
        command += ["-S", os.path.join(lib, "res")]
    command += ["-S", os.path.dirname(local)]
    if os.path.isdir("src/main/assets"):
        command += ["-A", "src/main/assets"]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    r_path = os.path.join(GEN, *APP.split("."), "R.java")
    with open(r_path) as f:
        r_text = f.read()
    # The inner classes become extendable so that every other package's R can share their values.
    r_text = r_text.replace("public static final class", "public static class")
    # Library code reads the stand-in attr's index under its framework name.
    r_text = re.sub(r"(public static final int (\w+)_lStar = (\d+);)", r"\1 public static final int \2_android_lStar = \3;", r_text)
    with open(r_path, "w") as f:
        f.write(r_text)
    inner = re.findall(r"public static class (\w+)", r_text)
    for package in sorted((packages | set(PROJECT_PACKAGES)) - {APP}):
        write_r(package, inner)


if __name__ == "__main__":
    main()
