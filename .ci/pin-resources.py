#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml and public.xml, so that aapt gives every resource that
src/main/res defines the number that the hand-kept R.java gives it. Run after adding resources."""
import os, re

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/mirevel/mingshikuaida/R.java")

numbers, kind = {}, None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        numbers[(kind, m.group(1))] = int(m.group(2))

defined, ids = set(), {"one", "two", "three"}
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        text = open(os.path.join(RES, folder, name), encoding="utf-8", errors="ignore").read()
        ids.update(re.findall(r"@\+?id/(\w+)", text))
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
        elif name not in ("public.xml", "ids.xml"):
            for tag, n in re.findall(r"<(string|color|dimen|style|attr|array|string-array)\s+name=\"([\w.]+)\"", text):
                defined.add(({"string-array": "array"}.get(tag, tag), n.replace(".", "_")))
defined.update(("id", i) for i in ids)

with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines('    <item type="id" name="%s"/>\n' % i for i in sorted(ids))
    f.write("</resources>\n")
with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined):
        if (kind, name) in numbers:
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, numbers[(kind, name)]))
    f.write("</resources>\n")
