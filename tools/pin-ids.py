#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource the project defines keeps the id that the
given R classes (numbered by this app) hold for it. Run by the build before aapt."""
import glob, os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
java = os.path.join(root, 'src/main/java/')
res = os.path.join(root, 'src/main/res')
given = ['com/elrinex/monitor/activity/R.java', 'com/pellefen/common/R.java',
         'com/elrinex/pay/R.java', 'com/elrinex/sdk/R.java']

ids = {}     # (type, name) -> id
for f in given:
    kind = None
    for line in open(java + f, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if not m:
            continue
        if kind != 'styleable':   # styleable indexes are not ids; attr ids are not pinned:
            ids[(kind, m.group(1))] = int(m.group(2), 0)   # aapt v1 puts attr at type 1 ("First type is not attr!")

defined = set()
for path in glob.glob(res + '/*/*'):
    folder, file = os.path.basename(os.path.dirname(path)), os.path.basename(path)
    kind = folder.split('-')[0]
    if kind != 'values':
        defined.add((kind, file.split('.')[0]))
        if file.endswith('.xml'):
            for n in re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()):
                defined.add(('id', n))
        continue
    if file == 'public.xml':
        continue
    text = open(path, encoding='utf-8').read()
    for tag, attrs in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|item|attr|bool|integer|plurals)\b([^>]*)>', text):
        n = re.search(r'\bname="([^"]+)"', attrs)
        if not n or n.group(1).startswith('android:'):
            continue
        t = re.search(r'\btype="(\w+)"', attrs)
        kind = t.group(1) if tag == 'item' and t else {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
        if tag == 'item' and not t:
            continue
        defined.add((kind, n.group(1).replace('.', '_')))

names = {}
for path in glob.glob(res + '/values*/*.xml'):
    for n in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding='utf-8').read()):
        names[('style', n.replace('.', '_'))] = n
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- written by tools/pin-ids.py from the given R classes -->', '<resources>']
for key in sorted(k for k in ids if k in defined):
    if key[0] == 'id':   # an id that only layouts declare (@+id) must also be declared in values
        lines.append('    <item type="id" name="%s" />' % key[1])
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (key[0], names.get(key, key[1]), ids[key]))
lines.append('</resources>')
out = os.path.join(res, 'values/public.xml')
text = '\n'.join(lines) + '\n'
if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
    open(out, 'w', encoding='utf-8').write(text)
