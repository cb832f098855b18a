#!/usr/bin/env python3
"""Copies the res/ of each unpacked AAR into OUT/<name>/ in the form that Debian's aapt (Android 10's)
reads: folders qualified -v30 and up are left out, <id> tags become <item type="id">, ids are
created where used, aapt2's
<macro>s are put in place where they are used, attributes that Android 10 lacks are kept in declare-styleables as app attributes and an
attribute named twice in one declare-styleable once. Prints each copied folder's name and package."""
import os, re, shutil, sys

AAR, OUT = sys.argv[1], sys.argv[2]
NEW_ATTRS = {'lStar': 'float'}
macros = {}
for name in sorted(os.listdir(AAR)):
    for root, _, files in os.walk(os.path.join(AAR, name, 'res')):
        for f in files:
            if f.endswith('.xml'):
                text = open(os.path.join(root, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()


def clean(text):
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    for _ in range(3):
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+)%</dimen>', lambda m: '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), float(m.group(2)) / 100), text)
    text = re.sub(r'<font name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    # android:X of a newer platform: declare-styleables keep it as the app attribute android_X (so that
    # the R field S_android_X that the libraries read stands); values and styles of it are dropped
    text = re.sub(r'<attr name="android:(%s)"\s*/>' % '|'.join(NEW_ATTRS), r'<attr name="android_\1"/>', text)
    text = re.sub(r'\s+android:(%s)="[^"]*"' % '|'.join(NEW_ATTRS), '', text)
    text = re.sub(r'\s*<item name="android:(%s)">[^<]*</item>' % '|'.join(NEW_ATTRS), '', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"', line)
            if a and a.group(1) in seen and line.strip().endswith('/>'):
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


for name in sorted(os.listdir(AAR)):
    res = os.path.join(AAR, name, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    for q in sorted(os.listdir(res)):
        v = re.search(r'-v(\d+)', q)
        if v and int(v.group(1)) > 29:
            continue
        dst = os.path.join(OUT, name, q)
        shutil.copytree(os.path.join(res, q), dst)
        for f in os.listdir(dst):
            p = os.path.join(dst, f)
            if f.endswith('.xml'):
                text = clean(open(p, encoding='utf-8').read())
                open(p, 'w', encoding='utf-8').write(text)
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(AAR, name, 'AndroidManifest.xml')).read())
    print(name, pkg.group(1) if pkg else '')
os.makedirs(os.path.join(OUT, 'newer-platform-attrs', 'values'))
open(os.path.join(OUT, 'newer-platform-attrs', 'values', 'attrs.xml'), 'w').write(
    '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % ''.join(
        '    <attr name="android_%s" format="%s"/>\n' % a for a in NEW_ATTRS.items()))
print('newer-platform-attrs', '')
