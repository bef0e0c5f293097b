#!/usr/bin/env python3
"""Mirrors src/main/java into target/java-src as symlinks, leaving out the paths (files or
folders, relative to src/main/java) that pom.xml's build.excludes lists: the parts that do not
compile yet. kotlinc and javac compile the mirror, so one list serves both."""
import os, shutil, sys

src, out, excludes = sys.argv[1], sys.argv[2], sys.argv[3]
skip = [e.strip().strip('/') for e in excludes.replace('\n', ',').split(',') if e.strip()]
shutil.rmtree(out, ignore_errors=True)
for folder, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(folder, f), src)
        if any(rel == s or rel.startswith(s + '/') for s in skip):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(src, rel)), os.path.join(out, rel))
