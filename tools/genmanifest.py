#!/usr/bin/env python3
"""Writes src/main/AndroidManifest.xml from the tree: every concrete Activity, BroadcastReceiver, Service and
ContentProvider class found in src/main/java and stubs/ (by following `extends`/`:` to a framework base), the
permissions the code asks for, and the fixed entries below (launcher, IM URIs, push intents, file provider).
Run from the project root: python3 tools/genmanifest.py"""
import os, re

PKG = 'com.belvirix.zzsh'
ROOTS = {'activity': {'Activity', 'AppCompatActivity', 'FragmentActivity', 'ListActivity', 'TabActivity',
                      'PreferenceActivity', 'ActionBarActivity'},
         'receiver': {'BroadcastReceiver'}, 'service': {'Service', 'IntentService'},
         'provider': {'ContentProvider'}}
FIXED = {
    PKG + '.activity.SplashActivity': '''
            <intent-filter>
                <action android:name="android.intent.action.MAIN"/>
                <category android:name="android.intent.category.LAUNCHER"/>
            </intent-filter>''',
    PKG + '.activity.ConversationActivity': '''
            <intent-filter>
                <action android:name="android.intent.action.VIEW"/>
                <category android:name="android.intent.category.DEFAULT"/>
                <data android:host="%s" android:pathPrefix="/conversation/" android:scheme="rong"/>
            </intent-filter>''' % PKG,
    PKG + '.activity.SubConversationListActivity': '''
            <intent-filter>
                <action android:name="android.intent.action.VIEW"/>
                <category android:name="android.intent.category.DEFAULT"/>
                <data android:host="%s" android:pathPrefix="/subconversationlist" android:scheme="rong"/>
            </intent-filter>''' % PKG,
    PKG + '.jpush.JpushReceiver': '''
            <intent-filter>
                <action android:name="cn.jpush.android.intent.REGISTRATION"/>
                <action android:name="cn.jpush.android.intent.MESSAGE_RECEIVED"/>
                <action android:name="cn.jpush.android.intent.NOTIFICATION_RECEIVED"/>
                <action android:name="cn.jpush.android.intent.NOTIFICATION_OPENED"/>
                <action android:name="cn.jpush.android.intent.CONNECTION"/>
                <category android:name="%s"/>
            </intent-filter>''' % PKG,
}

# the push pop-ups (activity_new_approve_push) open over the page they came on, on a dialog's own background
THEMES = {PKG + n: '@style/CustomDialogStyle' for n in ('.oa.activity.OAApprovePushActivity',
                                                       '.activity.LikeorReplyPushActivity', '.activity.NewFriendPushActivity')}

def scan():
    classes = {}
    for top in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(top):
            for f in files:
                if not f.endswith(('.java', '.kt')) or f.count('.') > 1:
                    continue
                src = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                pkg = re.search(r'^\s*package\s+([\w.]+)', src, re.M)
                pkg = pkg.group(1) if pkg else ''
                if f.endswith('.java'):
                    for m in re.finditer(r'^(public\s+)?((?:abstract|final)\s+)*class\s+(\w+)(?:<[^{]*?>)?\s+extends\s+([\w.]+)', src, re.M):
                        if m.group(3) == f[:-5]:
                            classes[pkg + '.' + m.group(3)] = (m.group(4).split('.')[-1], 'abstract' in (m.group(2) or ''))
                else:
                    for m in re.finditer(r'^((?:open|abstract|internal|public)\s+)*class\s+(\w+)[^:{\n]*:\s*([\w.]+)\s*\(', src, re.M):
                        classes[pkg + '.' + m.group(2)] = (m.group(3).split('.')[-1], 'abstract' in (m.group(1) or ''))
    return classes

def kind_of(name, classes):
    simple = {n.split('.')[-1]: n for n in classes}
    seen = set()
    while name in classes and name not in seen:
        seen.add(name)
        base = classes[name][0]
        for k, roots in ROOTS.items():
            if base in roots:
                return k
        if base not in simple and base.endswith('Activity'):
            return 'activity'  # a base class not yet in the tree
        name = simple.get(base, base)
    return None

def main():
    classes = scan()
    entries = {'activity': [], 'receiver': [], 'service': [], 'provider': []}
    for name in sorted(classes):
        if classes[name][1] or not name.startswith(PKG):
            continue
        k = kind_of(name, classes)
        if k:
            entries[k].append(name)
    perms = set()
    for d, _, files in os.walk('src/main/java'):
        for f in files:
            if f.endswith(('.java', '.kt')):
                src = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                perms.update(re.findall(r'(?:Manifest\.permission\.|android\.permission\.)([A-Z_]+)', src))
    perms.update(['INTERNET', 'ACCESS_NETWORK_STATE', 'ACCESS_WIFI_STATE', 'ACCESS_COARSE_LOCATION',
                  'READ_EXTERNAL_STORAGE', 'VIBRATE', 'RECORD_AUDIO', 'REQUEST_INSTALL_PACKAGES', 'READ_PHONE_STATE'])
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<!-- Written by tools/genmanifest.py from the classes in the tree. -->',
           '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"'
           ' android:versionCode="1" android:versionName="1.0">' % PKG,
           '    <uses-sdk android:minSdkVersion="19" android:targetSdkVersion="28"/>']
    out += ['    <uses-permission android:name="android.permission.%s"/>' % p for p in sorted(perms)]
    out.append('    <application android:name="%s.app.App" android:label="@string/app_name" '
               'android:icon="@drawable/ic_launcher" android:theme="@style/AppTheme" android:allowBackup="false">' % PKG)
    for k in ('activity', 'receiver', 'service', 'provider'):
        for name in entries[k]:
            extra = FIXED.get(name)
            if k == 'provider':
                continue
            if extra:
                out.append('        <%s android:name="%s" android:exported="true">%s\n        </%s>' % (k, name, extra, k))
            elif name in THEMES:
                out.append('        <%s android:name="%s" android:theme="%s"/>' % (k, name, THEMES[name]))
            else:
                out.append('        <%s android:name="%s"/>' % (k, name))
    out.append('''        <provider android:name="android.support.v4.content.FileProvider" android:authorities="%s.FileProvider"
            android:exported="false" android:grantUriPermissions="true">
            <meta-data android:name="android.support.FILE_PROVIDER_PATHS" android:resource="@xml/file_paths"/>
        </provider>''' % PKG)
    out.append('    </application>\n</manifest>\n')
    open('src/main/AndroidManifest.xml', 'w').write('\n'.join(out))
    print('manifest: %s' % ', '.join('%d %s' % (len(v), k) for k, v in entries.items()))

if __name__ == '__main__':
    main()
