#!/usr/bin/env python3
"""Swaps two resource type ids of the app package (0x7f) in a resource APK and its R.txt.

Usage: arsc-swap-types.py APK R_TXT A B      (e.g. 1 4)

aapt v1 insists that "attr" is type 1, while the R.java files of the sources may give attr
another type id (aapt2 puts anim first).  android-res.sh therefore pins them the other way
round, and this pass swaps the ids afterwards in:
  - resources.arsc: the type string pool, the typeSpec/type chunk ids (chunks re-sorted by id),
    every reference/attribute Res_value, the bag parents and the bag keys;
  - every compiled XML file of the APK: the resource map and every typed attribute/CDATA value;
  - R.txt: every 0x7fAAxxxx / 0x7fBBxxxx value.
aapt v1 knows no res/navigation either: android-res.sh hands the navigation graphs to aapt as
"transition" resources (pinned at the navigation ids), and this pass renames that type
"navigation" (same length) in the type string pool and in R.txt.
Only python3's standard library is used.
"""
import os
import re
import struct
import sys
import zipfile

RES_STRING_POOL = 0x0001
RES_TABLE = 0x0002
RES_XML = 0x0003
RES_XML_START_ELEMENT = 0x0102
RES_XML_CDATA = 0x0104
RES_XML_RESOURCE_MAP = 0x0180
RES_TABLE_PACKAGE = 0x0200
RES_TABLE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC = 0x0202
REF_TYPES = {0x01, 0x02, 0x07, 0x08}   # reference, attribute, dynamic reference, dynamic attribute
FLAG_COMPLEX = 0x0001
NO_ENTRY = 0xFFFFFFFF


class Swapper:
    def __init__(self, a, b):
        self.a, self.b = a, b
        self.count = 0

    def type_id(self, t):
        return self.b if t == self.a else self.a if t == self.b else t

    def res_id(self, v):
        if v >> 24 == 0x7F and (v >> 16) & 0xFF in (self.a, self.b):
            self.count += 1
            return (v & 0xFF00FFFF) | (self.type_id((v >> 16) & 0xFF) << 16)
        return v

    def u32(self, buf, off):
        v = struct.unpack_from('<I', buf, off)[0]
        n = self.res_id(v)
        if n != v:
            struct.pack_into('<I', buf, off, n)

    def value(self, buf, off):  # Res_value: size u16, res0 u8, dataType u8, data u32
        if buf[off + 3] in REF_TYPES:
            self.u32(buf, off + 4)


def chunks(buf, start, end):
    while start < end:
        typ, hsize, size = struct.unpack_from('<HHI', buf, start)
        if size < 8 or start + size > end:
            raise ValueError('bad chunk at %d' % start)
        yield start, typ, hsize, size
        start += size


def swap_pool_strings(buf, pool, i, j):
    count = struct.unpack_from('<I', buf, pool + 8)[0]
    hsize = struct.unpack_from('<H', buf, pool + 2)[0]
    if max(i, j) >= count:
        raise ValueError('type string pool has only %d types' % count)
    oi, oj = pool + hsize + 4 * i, pool + hsize + 4 * j
    vi, vj = buf[oi:oi + 4], buf[oj:oj + 4]
    buf[oi:oi + 4], buf[oj:oj + 4] = vj, vi


def pool_string(buf, pool, i):
    _, hsize, _, count, _, flags, strings_start = struct.unpack_from('<HHIIIII', buf, pool)
    off = pool + strings_start + struct.unpack_from('<I', buf, pool + hsize + 4 * i)[0]
    if flags & 0x100:  # UTF-8: utf16 length, utf8 length (1 or 2 bytes each)
        off += 2 if buf[off] & 0x80 else 1
        n = buf[off]
        if n & 0x80:
            n = ((n & 0x7F) << 8) | buf[off + 1]
            off += 1
        return bytes(buf[off + 1:off + 1 + n]).decode('utf-8')
    n = struct.unpack_from('<H', buf, off)[0]
    if n & 0x8000:
        n = ((n & 0x7FFF) << 16) | struct.unpack_from('<H', buf, off + 2)[0]
        off += 2
    return bytes(buf[off + 2:off + 2 + 2 * n]).decode('utf-16-le')


def rename_pool_string(buf, pool, old, new):
    """Overwrites the type name old with new (same length, ASCII) in place; False if absent."""
    count = struct.unpack_from('<I', buf, pool + 8)[0]
    _, hsize, _, _, _, flags, strings_start = struct.unpack_from('<HHIIIII', buf, pool)
    for i in range(count):
        if pool_string(buf, pool, i) != old:
            continue
        off = pool + strings_start + struct.unpack_from('<I', buf, pool + hsize + 4 * i)[0]
        if flags & 0x100:
            off += 2 if buf[off] & 0x80 else 1
            off += 2 if buf[off] & 0x80 else 1
            buf[off:off + len(new)] = new.encode('ascii')
        else:
            off += 2
            buf[off:off + 2 * len(new)] = new.encode('utf-16-le')
        return True
    return False


def patch_type_chunk(buf, c, hsize, sw):
    flags = buf[c + 9]
    if flags != 0:
        raise ValueError('type chunk flags 0x%x (sparse/offset16) not supported' % flags)
    entry_count, entries_start = struct.unpack_from('<II', buf, c + 12)
    for k in range(entry_count):
        off = struct.unpack_from('<I', buf, c + hsize + 4 * k)[0]
        if off == NO_ENTRY:
            continue
        e = c + entries_start + off
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & FLAG_COMPLEX:
            sw.u32(buf, e + 8)                                   # parent
            count = struct.unpack_from('<I', buf, e + 12)[0]
            m = e + esize
            for _ in range(count):
                sw.u32(buf, m)                                   # key (attr id)
                sw.value(buf, m + 4)
                m += 12
        else:
            sw.value(buf, e + esize)


def patch_arsc(data, sw):
    buf = bytearray(data)
    typ, hsize, size = struct.unpack_from('<HHI', buf, 0)
    if typ != RES_TABLE:
        raise ValueError('not a resource table')
    names = None
    for p, ptyp, phsize, psize in chunks(buf, hsize, size):
        if ptyp != RES_TABLE_PACKAGE or struct.unpack_from('<I', buf, p + 8)[0] != 0x7F:
            continue
        type_strings = struct.unpack_from('<I', buf, p + 8 + 4 + 256)[0]
        names = (pool_string(buf, p + type_strings, sw.a - 1), pool_string(buf, p + type_strings, sw.b - 1))
        swap_pool_strings(buf, p + type_strings, sw.a - 1, sw.b - 1)
        rename_pool_string(buf, p + type_strings, 'transition', 'navigation')
        groups, rest, first = [], [], None   # groups: [type id, start, end] of a typeSpec + its types
        for c, ctyp, chsize, csize in chunks(buf, p + phsize, p + psize):
            if ctyp == RES_TABLE_TYPE_SPEC:
                buf[c + 8] = sw.type_id(buf[c + 8])
                groups.append([buf[c + 8], c, c + csize])
                first = c if first is None else first
            elif ctyp == RES_TABLE_TYPE:
                buf[c + 8] = sw.type_id(buf[c + 8])
                patch_type_chunk(buf, c, chsize, sw)
                if groups and groups[-1][2] == c:
                    groups[-1][2] = c + csize
                else:
                    raise ValueError('type chunk without its typeSpec')
            elif first is not None:
                rest.append((c, c + csize))
        if groups:   # the typeSpec/type groups in ascending type id order, other chunks after them
            end = groups[-1][2]
            if rest and rest[0][0] < end:
                raise ValueError('unexpected chunk between type chunks')
            body = b''.join(bytes(buf[s:e]) for _, s, e in sorted(groups, key=lambda g: g[0]))
            buf[first:end] = body
    if names is None:
        raise ValueError('no package 0x7f in resources.arsc')
    return bytes(buf), names


def patch_xml(data, sw):
    buf = bytearray(data)
    _, hsize, size = struct.unpack_from('<HHI', buf, 0)
    for c, ctyp, chsize, csize in chunks(buf, hsize, min(size, len(buf))):
        if ctyp == RES_XML_RESOURCE_MAP:
            for o in range(c + chsize, c + csize, 4):
                sw.u32(buf, o)
        elif ctyp == RES_XML_START_ELEMENT:
            ext = c + chsize
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for k in range(acount):
                sw.value(buf, ext + astart + k * asize + 12)
        elif ctyp == RES_XML_CDATA:
            sw.value(buf, c + chsize + 4)
    return bytes(buf)


def patch_apk(apk, sw):
    tmp = apk + '.swap'
    xml_files = 0
    names = None
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data, names = patch_arsc(data, sw)
            elif data[:4] == b'\x03\x00\x08\x00':
                data = patch_xml(data, sw)
                xml_files += 1
            zout.writestr(info, data)
    os.replace(tmp, apk)
    return names, xml_files


def patch_rtxt(path, sw):
    with open(path) as f:
        text = f.read()
    n = [0]

    def repl(m):
        n[0] += 1
        return '0x7f%02x%s' % (sw.type_id(int(m.group(1), 16)), m.group(2))
    pat = re.compile(r'0x7f(%02x|%02x)([0-9a-f]{4})\b' % (sw.a, sw.b))
    text = pat.sub(repl, text).replace('int transition ', 'int navigation ')
    with open(path, 'w') as f:
        f.write(text)
    return n[0]


def main():
    if len(sys.argv) != 5:
        sys.exit(__doc__)
    apk, rtxt, a, b = sys.argv[1], sys.argv[2], int(sys.argv[3], 0), int(sys.argv[4], 0)
    sw = Swapper(a, b)
    names, xml_files = patch_apk(apk, sw)
    r = patch_rtxt(rtxt, sw)
    if (a, b) == (1, 4) and names != ('attr', 'anim'):
        print('arsc-swap-types: warning: types 1 and 4 were %s and %s, not attr and anim (no anim pinned?)'
              % names, file=sys.stderr)
    print('arsc-swap-types: type 0x%02x (%s) <-> 0x%02x (%s): %d ids in the APK (%d XML files), %d in R.txt'
          % (a, names[0], b, names[1], sw.count, xml_files, r))


if __name__ == '__main__':
    main()
