#!/usr/bin/env python3
"""Counts the compile errors of the app's sources (javac's, from the Maven log, and kotlinc's, from
target/kotlinc.log) and prints them per package; with --list FILE also writes each error, grouped by file."""
import re, sys, collections

def main():
    args = sys.argv[1:]
    out = None
    if '--list' in args:
        i = args.index('--list'); out = args[i + 1]; del args[i:i + 2]
    mvn_log, kt_log = args[0], args[1]
    errors = collections.OrderedDict()
    java = re.compile(r'^\[ERROR\] (/\S+\.java):\[(\d+),(\d+)\] (.*)$')
    lines = open(mvn_log, errors='replace').read().splitlines()
    for n, line in enumerate(lines):
        m = java.match(line)
        if m:
            detail = []
            for extra in lines[n + 1:n + 4]:
                if extra.startswith('  ') and ('symbol' in extra or 'location' in extra):
                    detail.append(extra.strip())
            errors.setdefault((m.group(1), int(m.group(2)), int(m.group(3)), m.group(4)), detail)
    kotlin = re.compile(r'^(\S+\.kt):(\d+):(\d+): error: (.*)$')
    try:
        for line in open(kt_log, errors='replace'):
            m = kotlin.match(line.strip())
            if m:
                errors.setdefault((m.group(1), int(m.group(2)), int(m.group(3)), m.group(4)), [])
    except FileNotFoundError:
        pass
    per_pkg = collections.Counter()
    per_file = collections.defaultdict(list)
    for key, detail in errors.items():
        path = key[0]
        m = re.search(r'(?:src/main/java|stubs)/(.*)/[^/]+$', path)
        per_pkg[m.group(1).replace('/', '.') if m else path] += 1
        per_file[path].append((key, detail))
    print('compile errors: %d' % len(errors))
    for pkg, n in sorted(per_pkg.items(), key=lambda kv: (-kv[1], kv[0])):
        print('  %6d  %s' % (n, pkg))
    if out:
        with open(out, 'w') as f:
            for path in sorted(per_file):
                f.write('== %s (%d)\n' % (path, len(per_file[path])))
                for (p, l, c, msg), detail in per_file[path]:
                    f.write('  %d:%d %s %s\n' % (l, c, msg, ' | '.join(detail)))
    return 0

if __name__ == '__main__':
    sys.exit(main())
