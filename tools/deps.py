#!/usr/bin/env python3
"""Writes the locked, flat dependency list of tools/deps.txt into pom.xml.

Maven puts no AAR on a class path and the AndroidX POMs pin exact-version
ranges that conflict across libraries, so the set was resolved once the way
Gradle does it (highest version wins, [x] counts as x, BOM entries as
constraints) and is kept here as one line per artifact:
group:artifact:version:type[:scope]. Every locked artifact is declared with
its transitive dependencies excluded; the test-only jars (JUnit, Robolectric,
MockWebServer, coroutines-test) keep theirs. Rerun after editing deps.txt.
"""
import pathlib, re

root = pathlib.Path(__file__).resolve().parent.parent
rows = []
for line in (root / "tools/deps.txt").read_text().split("\n"):
    line = line.strip()
    if not line or line.startswith("#"):
        continue
    g, a, v, t, *rest = line.split(":")
    scope = rest[0] if rest else "compile"
    lines = [f"<groupId>{g}</groupId>", f"<artifactId>{a}</artifactId>", f"<version>{v}</version>"]
    if t != "jar":
        lines.append(f"<type>{t}</type>")
    if scope != "compile":
        lines.append(f"<scope>{scope}</scope>")
    if not (scope == "test" and t == "jar"):
        lines.append("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>")
    rows.append("    <dependency>" + "".join(lines) + "</dependency>")
pom = root / "pom.xml"
text = pom.read_text()
block = "<!-- deps:begin (tools/deps.py) -->\n" + "\n".join(rows) + "\n    <!-- deps:end -->"
pom.write_text(re.sub(r"<!-- deps:begin.*?<!-- deps:end -->", lambda m: block, text, flags=re.S))
