#!/usr/bin/env python3
"""Compiles the app's and its libraries' resources with Debian's aapt (aapt 1) for the JVM build.

Usage: resources.py <build dir> <framework-res.apk>

- unpacks each AAR copied to <build>/aars: its jars into <build>/classes, its res (aapt2-only syntax rewritten
  with the same meaning, translations and API 30+ folders left out) into <build>/aar/<name>/res
- pins every resource that src/main/java/.../R.java names, and that is defined, to R.java's id (public.xml),
  declares the ids up front and pads the types so the pinned indices exist
- runs aapt: <build>/resources.ap_ and the merged symbols <build>/r/R.txt
- checks R.java against the compiled table, writes each library's R class from the merged symbols into
  <build>/generated-sources/r, and Robolectric's test_config.properties into <build>/test-classes
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = 'com.syletra.bolas_azuless'
APP_R = 'src/main/java/com/syletra/bolas_azuless/R.java'
MANIFEST = 'src/main/AndroidManifest.xml'
APP_RES = 'src/main/res'

build, framework = sys.argv[1], sys.argv[2]
build = os.path.abspath(build)


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


# --- the AARs ---------------------------------------------------------------------------------------
def skipped_folder(name):
    quals = name.split('-')[1:]
    if quals and (re.fullmatch(r'[a-z]{2,3}', quals[0]) or quals[0].startswith('b+')):
        return True  # a translation
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) >= 30 for q in quals)


def attr_tag(m):
    tag = m.group(0)
    if 'name="android:' in tag:
        tag = re.sub(r'\s+format="[^"]*"', '', tag)
    return tag


def rewrite_values(text):
    text = re.sub(r'<id(\s+name=)', r'<item type="id"\1', text)
    text = text.replace('</id>', '</item>')
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return re.sub(r'<attr\s[^>]*>', attr_tag, text)


libraries = []  # (name, package, res dir or None, R.txt text)
os.makedirs(os.path.join(build, 'tmp'), exist_ok=True)  # the tests' java.io.tmpdir
classes = os.path.join(build, 'classes')
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(os.path.join(build, 'aars'))):
    name = aar[:-4]
    out = os.path.join(build, 'aar', name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(os.path.join(build, 'aars', aar)) as z:
        z.extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    res = os.path.join(out, 'res')
    if os.path.isdir(res):
        for folder in os.listdir(res):
            path = os.path.join(res, folder)
            if skipped_folder(folder):
                shutil.rmtree(path)
            elif folder.startswith('values'):
                for f in os.listdir(path):
                    write(os.path.join(path, f), rewrite_values(read(os.path.join(path, f))))
        if not os.listdir(res):
            res = None
    else:
        res = None
    package = re.search(r'package="([^"]+)"', read(os.path.join(out, 'AndroidManifest.xml'))).group(1)
    rtxt = os.path.join(out, 'R.txt')
    libraries.append((name, package, res, read(rtxt) if os.path.isfile(rtxt) else ''))

# --- what R.java names, and what is defined -----------------------------------------------------------
app_r = {}  # (type, name) -> id
kind = None
for line in read(APP_R).splitlines():
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static int (\w+) = (0x[0-9a-f]+);', line)
    if m and kind != 'styleable':
        app_r[(kind, m.group(1))] = int(m.group(2), 16)

VALUE_TYPES = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
               'integer': 'integer', 'drawable': 'drawable', 'string-array': 'array', 'integer-array': 'array',
               'array': 'array', 'plurals': 'plurals', 'attr': 'attr', 'fraction': 'fraction'}
defined = {}  # (type, symbol name) -> resource name as written
for folder in os.listdir(APP_RES):
    base = folder.split('-')[0]
    for f in os.listdir(os.path.join(APP_RES, folder)):
        if base != 'values':
            defined[(base, f.split('.')[0])] = f.split('.')[0]
            continue
        text = read(os.path.join(APP_RES, folder, f))
        for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', text):
            name = re.search(r'\bname="([^"]+)"', attrs)
            if not name or ':' in name.group(1):
                continue
            rtype = re.search(r'\btype="([^"]+)"', attrs).group(1) if tag == 'item' and 'type=' in attrs \
                else VALUE_TYPES.get(tag)
            if rtype == 'attr' and tag == 'attr' and 'format=' not in attrs:
                continue
            if rtype:
                defined[(rtype, name.group(1).replace('.', '_'))] = name.group(1)

library_symbols = {}  # type -> [names]
for _, _, _, rtxt in libraries:
    for rtype, name in re.findall(r'^int(?:\[\])? (\w+) (\w+) ', rtxt, re.M):
        if rtype != 'styleable':
            library_symbols.setdefault(rtype, []).append(name)

# --- public.xml: R.java's ids, every type in a slot, padding -----------------------------------------
public, padding, declared_ids = [], [], set()
pinned = {}  # type -> type id
for (rtype, name), rid in sorted(app_r.items(), key=lambda e: e[1]):
    pinned[rtype] = (rid >> 16) & 0xff
    if rtype == 'id':
        declared_ids.add(name)
    elif (rtype, name) in defined:
        public.append((rtype, defined[(rtype, name)], rid))
present = set(t for t, _ in defined) | set(library_symbols) | {'id'}
slots = [s for s in range(2, 0x40) if s not in pinned.values()]
for rtype in sorted(present):
    used = [rid & 0xffff for (t, n), rid in app_r.items() if t == rtype and (t == 'id' or (t, n) in defined)]
    if used:
        continue
    # a type with nothing pinned in it gets one of its resources pinned, which fixes its slot
    name = next((n for (t, n) in defined if t == rtype), None) or library_symbols[rtype][0]
    slot = pinned.get(rtype) or slots.pop(0)
    taken = [rid & 0xffff for (t, _), rid in app_r.items() if t == rtype]
    public.append((rtype, defined.get((rtype, name), name), (0x7f << 24) | (slot << 16) | min(
        i for i in range(len(taken) + 1) if i not in taken)))
public += [('id', n, app_r[('id', n)]) for n in sorted(declared_ids)]
for rtype in set(t for t, _, _ in public):
    count = 1 + max(rid & 0xffff for t, _, rid in public if t == rtype)
    some = next(n for t, n, _ in public if t == rtype)
    for i in range(count):
        name = 'zz_pad_%s_%d' % (rtype, i)
        if rtype == 'attr':
            padding.append('<attr name="%s" format="boolean"/>' % name)
        elif rtype == 'id':
            padding.append('<item type="id" name="%s"/>' % name)
        elif rtype == 'style':
            padding.append('<style name="%s"/>' % name)
        elif rtype in ('color', 'drawable'):
            padding.append('<%s name="%s">#00000000</%s>' % (rtype, name, rtype))
        elif rtype == 'string':
            padding.append('<string name="%s"></string>' % name)
        elif rtype == 'dimen':
            padding.append('<dimen name="%s">0dp</dimen>' % name)
        else:
            padding.append('<item type="%s" name="%s">@%s/%s</item>' % (rtype, name, rtype, some))
lib_ids = sorted(set(library_symbols.get('id', [])) - declared_ids)
gen = os.path.join(build, 'generated-res')
shutil.rmtree(gen, ignore_errors=True)
write(os.path.join(gen, 'values', 'public.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
      % '\n'.join('<public type="%s" name="%s" id="0x%08x"/>' % p for p in public))
write(os.path.join(gen, 'values', 'ids.xml'), '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
      % '\n'.join(['<item type="id" name="%s"/>' % n for n in sorted(declared_ids) + lib_ids] + padding))

# --- aapt ---------------------------------------------------------------------------------------------
symbols = os.path.join(build, 'r')
os.makedirs(symbols, exist_ok=True)
java_out = os.path.join(build, 'aapt-java')
os.makedirs(java_out, exist_ok=True)
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '-M', MANIFEST,
           '-I', framework, '-S', gen, '-S', APP_RES]
for _, _, res, _ in libraries:
    if res:
        command += ['-S', res]
command += ['-J', java_out, '--output-text-symbols', symbols, '-F', os.path.join(build, 'resources.ap_')]
subprocess.run(command, check=True)

# --- R classes ----------------------------------------------------------------------------------------
merged, arrays = {}, {}
for line in read(os.path.join(symbols, 'R.txt')).splitlines():
    m = re.match(r'int\[\] styleable (\w+) \{ ?(.*?) ?\}$', line)
    if m:
        arrays[m.group(1)] = m.group(2)
        continue
    m = re.match(r'int (\w+) (\w+) (\w+)$', line)
    if m:
        merged[(m.group(1), m.group(2))] = m.group(3)
wrong = ['%s.%s: R.java 0x%08x, compiled %s' % (t, n, rid, merged.get((t, n)))
         for (t, n), rid in app_r.items() if (t == 'id' or (t, n) in defined) and merged.get((t, n)) != '0x%08x' % rid]
if wrong:
    sys.exit('R.java and the compiled resources disagree:\n' + '\n'.join(wrong))

by_package = {}
for _, package, _, rtxt in libraries:
    if package != APP_PACKAGE:
        for line in rtxt.splitlines():
            m = re.match(r'int(\[\])? (\w+) (\w+) ', line)
            if m:
                by_package.setdefault(package, {}).setdefault(m.group(2), set()).add((m.group(1), m.group(3)))
out = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(out, ignore_errors=True)
for package, types in by_package.items():
    body = []
    for rtype in sorted(types):
        fields = []
        for array, name in sorted(types[rtype], key=lambda e: e[1]):
            if array and name in arrays:
                fields.append('    public static final int[] %s = { %s };' % (name, arrays[name]))
            elif not array and (rtype, name) in merged:
                fields.append('    public static final int %s = %s;' % (name, merged[(rtype, name)]))
        body.append('  public static final class %s {\n%s\n  }' % (rtype, '\n'.join(fields)))
    write(os.path.join(out, package.replace('.', '/'), 'R.java'),
          'package %s;\n\npublic final class R {\n%s\n}\n' % (package, '\n'.join(body)))

write(os.path.join(build, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
      'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
      % (os.path.join(build, 'resources.ap_'), os.path.abspath(MANIFEST), APP_PACKAGE))
