#!/usr/bin/env python3
"""Writes deps-lock.xml: every artifact the direct dependencies below bring, flat, at one version each.

Maven cannot resolve AndroidX on its own (exact version ranges across trains, AARs named without their
type, nearest-wins picking old versions), so each direct dependency's tree is read alone, the highest
version asked for anywhere is taken (one version per release train), and each artifact is listed
with its real packaging and no transitive dependencies of its own. Run it after changing the list."""
import os, re, subprocess, sys, tempfile, urllib.request

MAIN = """
org.jetbrains.kotlin:kotlin-stdlib:2.1.0
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.9.0
androidx.core:core-ktx:1.13.1
androidx.activity:activity-compose:1.9.3
androidx.lifecycle:lifecycle-runtime-compose-android:2.8.7
androidx.compose.runtime:runtime-android:1.7.6
androidx.compose.ui:ui-android:1.7.6
androidx.compose.foundation:foundation-android:1.7.6
androidx.compose.material:material-icons-extended-android:1.7.6
androidx.compose.material3:material3-android:1.3.1
androidx.navigation:navigation-compose:2.8.5
androidx.fragment:fragment:1.8.5
androidx.leanback:leanback:1.0.0
androidx.media3:media3-exoplayer:1.8.0
androidx.media3:media3-exoplayer-hls:1.8.0
androidx.media3:media3-ui:1.8.0
io.coil-kt:coil-compose:2.7.0
com.squareup.retrofit2:retrofit:2.11.0
com.squareup.retrofit2:converter-gson:2.11.0
com.squareup.okhttp3:okhttp:4.12.0
com.google.code.gson:gson:2.11.0
"""
TEST = """
junit:junit:4.13.2
org.robolectric:robolectric:4.18.1
androidx.compose.ui:ui-test-junit4-android:1.7.6
androidx.test:core:1.7.0
androidx.test:monitor:1.8.0
androidx.test.espresso:espresso-core:3.7.0
"""
PINNED = {"org.robolectric:nativeruntime-dist-compat": "1.0.19", "androidx.annotation:annotation": "1.8.1"}
TRAINS = ("androidx.lifecycle:", "androidx.media3:", "androidx.compose.ui:", "androidx.compose.foundation:",
          "androidx.compose.runtime:", "androidx.compose.animation:", "androidx.navigation:", "org.jetbrains.kotlin:kotlin-stdlib",
          "org.jetbrains.kotlinx:kotlinx-coroutines", "androidx.activity:", "androidx.test.espresso:", "androidx.savedstate:",
          "androidx.compose.material:", "androidx.collection:")
M2 = os.path.expanduser("~/.m2/repository")
NODE = re.compile(r"^([|\\+\- ]*)(\()?([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)")
MISSING = re.compile(r"No versions available for ([\w.\-]+):([\w.\-]+):\w+:\[([\w.\-]+)\]")
CENTRAL = "https://repo.maven.apache.org/maven2"
CONFLICT = re.compile(r"Could not resolve version conflict among \[(.*?)\] ->")
managed, edges = {}, {}

def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r"[.\-]", v)]

def tree(ga, v):
    """Records the declared dependencies of every node Maven expands in the tree of ga:v."""
    g, a = ga.split(":")
    d = tempfile.mkdtemp()
    while True:
        dm = "".join(f"<dependency><groupId>{k.split(':')[0]}</groupId><artifactId>{k.split(':')[1]}</artifactId><version>{mv}</version>"
                     f"<type>{ty}</type></dependency>" for k, mv in managed.items() if k != ga for ty in ("jar", "aar"))
        open(f"{d}/pom.xml", "w").write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>t</groupId><artifactId>t</artifactId>
<version>1</version><dependencyManagement><dependencies>{dm}</dependencies></dependencyManagement>
<dependencies><dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency></dependencies></project>""")
        r = subprocess.run(["mvn", "-B", "-f", f"{d}/pom.xml", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                            "-Dverbose", f"-DoutputFile={d}/tree.txt"], capture_output=True, text=True)
        if r.returncode == 0: break
        m, gone = CONFLICT.search(r.stdout), MISSING.search(r.stdout)
        if m:
            ends = [c.split(" -> ")[-1] for c in m[1].split(", ")]
            managed[":".join(ends[0].split(":")[:2])] = max((e.split(":")[3].strip("[]").split(",")[0] for e in ends), key=vkey)
        elif gone:  # a pinned version that the registry does not serve: the lowest served one above it
            meta = urllib.request.urlopen(f"{CENTRAL}/{gone[1].replace('.', '/')}/{gone[2]}/maven-metadata.xml").read().decode()
            managed[f"{gone[1]}:{gone[2]}"] = min((x for x in re.findall(r"<version>([^<]+)", meta)
                                                  if vkey(x) > vkey(gone[3]) and "-" not in x), key=vkey)
        else:
            sys.exit(r.stdout[-3000:])
    stack = []
    for line in open(f"{d}/tree.txt").read().splitlines()[1:]:
        m = NODE.match(line)
        depth = len(m[1]) // 3 - 1
        f = re.search(r"version managed from \[?([\w.\-]+)", line)
        node = (f"{m[3]}:{m[4]}", f[1] if f else m[6])
        del stack[depth:]
        if stack: edges[stack[-1]].append(node)
        if m[2] is None:
            shown = (node[0], m[6])
            edges.setdefault(shown, [])
            stack.append(shown)
        else:
            stack.append(None)

def closure(roots, fixed):
    roots = [tuple(r.rsplit(":", 1)) for r in roots.split()]
    chosen = dict(roots)
    for _ in range(20):
        asked, seen, todo = {}, set(), [ga for ga, _ in roots]
        while todo:
            ga = todo.pop()
            if ga in seen: continue
            seen.add(ga)
            if (ga, chosen[ga]) not in edges: tree(ga, chosen[ga])
            for cga, cv in edges.get((ga, chosen[ga]), []):
                asked.setdefault(cga, set()).add(cv)
                chosen.setdefault(cga, cv)
                todo.append(cga)
        for ga, v in roots: asked.setdefault(ga, set()).add(v)
        new = {ga: max(vs, key=vkey) for ga, vs in asked.items()}
        for train in TRAINS:
            pinned = [v for ga, v in fixed.items() if ga.startswith(train)]
            top = max(pinned or [v for ga, v in new.items() if ga.startswith(train)] or ["0"], key=vkey)
            new.update({ga: top for ga in new if ga.startswith(train)})
        new.update({ga: v for ga, v in fixed.items() if ga in new})
        if new == {ga: chosen[ga] for ga in new}: return new
        chosen.update(new)
    sys.exit("versions did not settle")

def packaging(ga, v):
    g, a = ga.split(":")
    pom = open(f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom").read()
    m = re.search(r"<packaging>(\w+)</packaging>", pom)
    return "jar" if not m or m[1] == "bundle" else m[1]

main = closure(MAIN, PINNED)
test = {ga: v for ga, v in closure(TEST + " ".join(f"{ga}:{v}" for ga, v in main.items()), {**PINNED, **main}).items() if ga not in main}
out = ["<!-- Generated by tools/lock-deps.py: do not edit. -->",
       "<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>",
       "<groupId>com.taltaria</groupId><artifactId>deps-lock</artifactId><version>1</version><packaging>pom</packaging>",
       "<dependencies>"]
for scope, deps in (("compile", main), ("test", test)):
    for ga, v in sorted(deps.items()):
        g, a = ga.split(":")
        p = packaging(ga, v)
        if p == "pom": continue
        out.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{p}</type>"
                   f"<scope>{scope}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
out += ["</dependencies>", "</project>"]
open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "deps-lock.xml"), "w").write("\n".join(out) + "\n")
