#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml into the folder given, pinning every resource that R.java
names and that exists in one of the given res folders to R.java's number, so that the compiled-in R
constants (and DrawableIds' literal numbers) point at the right resources.
usage: pin-resources.py R.java OUT_RES RES_DIR..."""
import os, re, sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "array": "array", "string-array": "array",
              "integer-array": "array", "style": "style", "attr": "attr", "integer": "integer", "bool": "bool"}


def existing(res_dirs):
    found = {}
    for res in res_dirs:
        for sub in os.listdir(res):
            kind = sub.split("-")[0]
            path = os.path.join(res, sub)
            if kind != "values":
                found.update(((kind, f.split(".")[0]), f.split(".")[0]) for f in os.listdir(path))
                continue
            for f in os.listdir(path):
                if not f.endswith(".xml"):
                    continue
                for el in ET.parse(os.path.join(path, f)).getroot().iter():
                    name = el.get("name")
                    if el.tag == "item" and el.get("type"):
                        found[(el.get("type"), name)] = name
                    elif el.tag in VALUE_TAGS and name:
                        found[(VALUE_TAGS[el.tag], name.replace(".", "_"))] = name
    return found


def main():
    r_java, out, res_dirs = sys.argv[1], sys.argv[2], [d for d in sys.argv[3:] if d]
    entries, kind = [], None
    for line in open(r_java, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
        if m and kind != "styleable":
            entries.append((kind, m.group(1), int(m.group(2))))
    found = existing(res_dirs)
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n")
        f.writelines(f'    <item type="id" name="{n}"/>\n' for k, n, _ in entries if k == "id")
        f.write("</resources>\n")
    with open(os.path.join(out, "values", "public.xml"), "w") as f:
        f.write("<resources>\n")
        for k, n, v in entries:
            if k == "id" or (k, n) in found:
                f.write(f'    <public type="{k}" name="{found.get((k, n), n)}" id="0x{v:08x}"/>\n')
        f.write("</resources>\n")


if __name__ == "__main__":
    main()
