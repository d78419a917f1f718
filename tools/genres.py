#!/usr/bin/env python3
"""genres.py - fills src/main/res with every resource that the code names and no file defines.

Run from the checkout root (or pass it as the first argument):  python3 /work/tools/genres.py [ROOT]

Reads src/main/java (.java, .kt), stubs/ (.java, .kt), src/main/AndroidManifest.xml and the hand-written
files under src/main/res.  Writes only files it owns:
  - res/layout/<name>.xml, res/anim/<name>.xml, res/drawable/<name>.xml, res/xml/<name>.xml, res/menu/...
    (marked with <!-- generated --> on their second line),
  - res/drawable-nodpi/<name>.png, res/mipmap-xhdpi/<name>.png (marked with a tEXt chunk "genres"),
  - res/values/*_gen.xml and res/values/public.xml (always regenerated).
A file that exists without the mark is hand-written: it is never touched, and its names are not generated.
A drawable the code casts to a Drawable class is written in the form that inflates to it (AnimationDrawable:
an <animation-list> of placeholder frames <name>_frame1/2; GradientDrawable: a shape; StateListDrawable: a
selector; LevelListDrawable: a level-list; BitmapDrawable: a PNG).  EditTexts get an inputType from their id
(password, phone) or from the code parsing their text as a number.
Generated files that are no longer needed are removed, so every run follows the code.
Layouts: a screen whose lists, pager or content don't fit one column scrolls as a whole below its title bar (lists
take their full height there); title bars, tab bars, footers and small radio groups lie side by side; the base
screens' loading marks lie over the screen.  Texts come from tools/genres_labels.py (Chinese): a label, button, tab,
check box or row the code never labels shows its word, an input box its hint, a view whose text the code sets
nothing; strings and arrays the code names get their Chinese there too.
Stdlib only.
"""
import os
import re
import sys
import zlib
import struct
import hashlib
import zipfile
import colorsys
from collections import defaultdict, OrderedDict

_ARGS = [a for a in sys.argv[1:] if not a.startswith('-')]
ROOT = os.path.abspath(_ARGS[0] if _ARGS else os.getcwd())
SRC_DIRS = [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(ROOT, 'stubs')]
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
APP_NAME = 'City Office'
GEN_MARK = '<!-- generated -->'
PNG_MARK = b'genres'
VERBOSE = '-v' in sys.argv

# Values the code writes as plain numbers (ids and drawables of the app's own R).  They keep their values
# through res/values/public.xml; the names are the ones the code's own use of each number points to.
NUMERIC_RES = [
    ('drawable', 'ic_know_bozhu_more', 2131232050),  # the trailing "more" tile of the hot-host list
    ('drawable', 'oa_icon_minus', 2131233333),       # the "remove member" cell of the warehouse grids
    ('drawable', 'oa_icon_plus', 2131233347),        # the "add member" cell of the warehouse grids
    ('id', 'close_iv', 2131297247),                  # close button of oa_home_company_qr_dialog
    ('id', 'companyLogoImg', 2131297314),            # company logo that opens the business card
    ('id', 'empty_tv', 2131297900),                  # empty-state text of fragment_job_mine_jx
    ('id', 'location_iv', 2131299001),               # "back to my location" button over the OA map
    ('id', 'searchContentEt', 2131301605),           # search box of fragment_crm_business_management
    ('id', 'title_tv', 2131302456),                  # title of activity_oa_task_wait_check
]
NUMERIC_IDS = {str(v): n for t, n, v in NUMERIC_RES if t == 'id'}
# Missing art: pictures the code looks up only by name (getIdentifier), so no R.drawable names them.  Each is a
# plain placeholder square, told apart from the others by its colour.
MISSING_ART = ['ee_%d' % i for i in range(1, 143)]   # the expression pictures (SmileUtils, ExpressionAdapter)

# ----------------------------------------------------------------------------------------------------
# Source reading
# ----------------------------------------------------------------------------------------------------

def strip_code(text, kotlin):
    """Blank comments and string/char literal contents (keeping quotes, newlines and length)."""
    out = list(text)
    i, n = 0, len(text)
    while i < n:
        c = text[i]
        if c == '/' and i + 1 < n and text[i + 1] == '/':
            j = text.find('\n', i)
            j = n if j < 0 else j
            for k in range(i, j):
                out[k] = ' '
            i = j
        elif c == '/' and i + 1 < n and text[i + 1] == '*':
            depth, j = 1, i + 2
            while j < n and depth:
                if text.startswith('*/', j):
                    depth -= 1
                    j += 2
                elif kotlin and text.startswith('/*', j):
                    depth += 1
                    j += 2
                else:
                    j += 1
            for k in range(i, j):
                if out[k] != '\n':
                    out[k] = ' '
            i = j
        elif c == '"':
            if kotlin and text.startswith('"""', i):
                j = text.find('"""', i + 3)
                j = n if j < 0 else j
                for k in range(i + 3, j):
                    if out[k] != '\n':
                        out[k] = ' '
                i = j + 3
            else:
                j = i + 1
                while j < n and text[j] != '"' and text[j] != '\n':
                    if text[j] == '\\':
                        out[j] = ' '
                        j += 1
                    if j < n:
                        out[j] = ' '
                    j += 1
                i = j + 1
        elif c == "'":
            j = i + 1
            while j < n and text[j] != "'" and text[j] != '\n' and j - i < 12:
                if text[j] == '\\':
                    out[j] = ' '
                    j += 1
                if j < n:
                    out[j] = ' '
                j += 1
            i = j + 1
        else:
            i += 1
    return ''.join(out)


class SrcFile:
    def __init__(self, path):
        self.path = path
        self.kotlin = path.endswith('.kt')
        with open(path, encoding='utf-8', errors='replace') as f:
            self.raw = f.read()
        code = strip_code(self.raw, self.kotlin)
        # references split over lines: R.string\n    .name
        code = re.sub(r'(?<![\w])R\s*\.\s*(anim|animator|array|attr|bool|color|dimen|drawable|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)\s*\.\s*(\w+)',
                      r'R.\1.\2', code)
        # numbers the code writes for ids of the app's R
        for num, name in NUMERIC_IDS.items():
            code = re.sub(r'(?<![\w.])' + num + r'(?![\w.])', 'R.id.' + name, code)
        self.code = code
        m = re.search(r'^\s*package\s+([\w.]+)', code, re.M)
        self.package = m.group(1) if m else ''
        self.imports = {}
        self.wild = []
        self.synthetic = []
        for m in re.finditer(r'^\s*import\s+(static\s+)?(\w+(?:\.\w+)*)(\.\*)?(?:\s+as\s+(\w+))?', code, re.M):
            full = m.group(2)
            if full.startswith('kotlinx.android.synthetic.main.'):
                self.synthetic.append(full.split('.')[-1])
                continue
            if m.group(3):
                self.wild.append(full)
            else:
                self.imports[m.group(4) or full.split('.')[-1]] = full
        self.scopes = []


def read_sources():
    files = []
    for d in SRC_DIRS:
        if not os.path.isdir(d):
            continue
        for dp, dn, fn in os.walk(d):
            dn.sort()
            for f in sorted(fn):
                if f.endswith('.java') or f.endswith('.kt'):
                    files.append(SrcFile(os.path.join(dp, f)))
    return files

# ----------------------------------------------------------------------------------------------------
# Known view classes (framework, support libs and a few served libraries): full name -> parent
# ----------------------------------------------------------------------------------------------------

W = 'android.widget.'
FRAMEWORK = {
    'android.view.View': None, 'android.view.ViewGroup': 'android.view.View',
    'android.view.SurfaceView': 'android.view.View', 'android.view.TextureView': 'android.view.View',
    'android.view.ViewStub': 'android.view.View',
    W + 'TextView': 'android.view.View', W + 'EditText': W + 'TextView', W + 'Button': W + 'TextView',
    W + 'AutoCompleteTextView': W + 'EditText', W + 'MultiAutoCompleteTextView': W + 'AutoCompleteTextView',
    W + 'CompoundButton': W + 'Button', W + 'CheckBox': W + 'CompoundButton', W + 'RadioButton': W + 'CompoundButton',
    W + 'Switch': W + 'CompoundButton', W + 'ToggleButton': W + 'CompoundButton', W + 'CheckedTextView': W + 'TextView',
    W + 'Chronometer': W + 'TextView', W + 'TextClock': W + 'TextView', W + 'DigitalClock': W + 'TextView',
    W + 'ImageView': 'android.view.View', W + 'ImageButton': W + 'ImageView', W + 'QuickContactBadge': W + 'ImageView',
    W + 'ProgressBar': 'android.view.View', W + 'AbsSeekBar': W + 'ProgressBar', W + 'SeekBar': W + 'AbsSeekBar',
    W + 'RatingBar': W + 'AbsSeekBar',
    W + 'LinearLayout': 'android.view.ViewGroup', W + 'RadioGroup': W + 'LinearLayout', W + 'TableLayout': W + 'LinearLayout',
    W + 'TableRow': W + 'LinearLayout', W + 'NumberPicker': W + 'LinearLayout', W + 'SearchView': W + 'LinearLayout',
    W + 'FrameLayout': 'android.view.ViewGroup', W + 'RelativeLayout': 'android.view.ViewGroup',
    W + 'AbsoluteLayout': 'android.view.ViewGroup', 'android.webkit.WebView': W + 'AbsoluteLayout',
    W + 'ScrollView': W + 'FrameLayout', W + 'HorizontalScrollView': W + 'FrameLayout',
    W + 'ViewAnimator': W + 'FrameLayout', W + 'ViewFlipper': W + 'ViewAnimator', W + 'ViewSwitcher': W + 'ViewAnimator',
    W + 'TextSwitcher': W + 'ViewSwitcher', W + 'ImageSwitcher': W + 'ViewSwitcher',
    W + 'CalendarView': W + 'FrameLayout', W + 'DatePicker': W + 'FrameLayout', W + 'TimePicker': W + 'FrameLayout',
    W + 'VideoView': 'android.view.SurfaceView', W + 'MediaController': W + 'FrameLayout',
    W + 'AdapterView': 'android.view.ViewGroup', W + 'AbsListView': W + 'AdapterView', W + 'ListView': W + 'AbsListView',
    W + 'GridView': W + 'AbsListView', W + 'ExpandableListView': W + 'ListView', W + 'AbsSpinner': W + 'AdapterView',
    W + 'Spinner': W + 'AbsSpinner', W + 'Gallery': W + 'AbsSpinner', W + 'StackView': W + 'AdapterView',
    'android.support.v7.widget.RecyclerView': 'android.view.ViewGroup',
    'android.support.v4.view.ViewPager': 'android.view.ViewGroup',
    'android.support.design.widget.TabLayout': W + 'HorizontalScrollView',
    'android.support.design.widget.CoordinatorLayout': 'android.view.ViewGroup',
    'android.support.design.widget.AppBarLayout': W + 'LinearLayout',
    'android.support.design.widget.CollapsingToolbarLayout': W + 'FrameLayout',
    'android.support.design.widget.FloatingActionButton': W + 'ImageButton',
    'android.support.design.widget.TextInputLayout': W + 'LinearLayout',
    'android.support.design.widget.BottomNavigationView': W + 'FrameLayout',
    'android.support.design.widget.NavigationView': W + 'FrameLayout',
    'android.support.v4.widget.NestedScrollView': W + 'FrameLayout',
    'android.support.v4.widget.SwipeRefreshLayout': 'android.view.ViewGroup',
    'android.support.v4.widget.DrawerLayout': 'android.view.ViewGroup',
    'android.support.v7.widget.CardView': W + 'FrameLayout',
    'android.support.v7.widget.Toolbar': 'android.view.ViewGroup',
    'android.support.v7.widget.SwitchCompat': W + 'CompoundButton',
    'android.support.v7.widget.AppCompatTextView': W + 'TextView',
    'android.support.v7.widget.AppCompatEditText': W + 'EditText',
    'android.support.v7.widget.AppCompatImageView': W + 'ImageView',
    'android.support.v7.widget.AppCompatButton': W + 'Button',
    'android.support.v7.widget.AppCompatCheckBox': W + 'CheckBox',
    'android.support.v7.widget.AppCompatRadioButton': W + 'RadioButton',
    'android.support.v7.widget.AppCompatSpinner': W + 'Spinner',
    'android.support.v7.widget.SearchView': W + 'LinearLayout',
    'android.support.v4.view.ViewCompat': None,
    'com.amap.api.maps.MapView': W + 'FrameLayout', 'com.amap.api.maps.TextureMapView': W + 'FrameLayout',
    # served AAR (me.zhanghai.android.materialratingbar:library)
    'me.zhanghai.android.materialratingbar.MaterialRatingBar': W + 'RatingBar',
}
# framework view classes not listed above, by simple name (written by full name when the code asks for them)
FRAMEWORK_EXTRA_VIEWS = {'Space', 'Toolbar', 'GridLayout', 'ActionMenuView', 'AdapterViewFlipper', 'ZoomButton',
                         'ZoomControls', 'AnalogClock', 'TwoLineListItem'}
# simple names that resolve without an import
IMPLICIT_PKGS = ['android.widget.', 'android.view.', 'android.webkit.']
# the view classes of the support libs by simple name (for wildcard imports / unresolved simple names)
SIMPLE_KNOWN = {}
for _full in FRAMEWORK:
    SIMPLE_KNOWN.setdefault(_full.split('.')[-1], _full)
FILL_CLASSES = {'android.support.v7.widget.RecyclerView', W + 'ListView', W + 'GridView', W + 'ExpandableListView',
                'android.support.v4.view.ViewPager', 'android.webkit.WebView', 'com.amap.api.maps.MapView',
                'com.amap.api.maps.TextureMapView', W + 'ScrollView', 'android.support.v4.widget.NestedScrollView',
                'android.support.v4.widget.SwipeRefreshLayout'}
# classes that take no children in a generated layout, and classes that can not be a layout tag
NO_TAG = {'android.view.ViewGroup', W + 'AdapterView', W + 'AbsListView', W + 'AbsSpinner', W + 'AbsSeekBar',
          W + 'CompoundButton', W + 'ViewAnimator'}

# suffix of a class name -> framework class (for app view classes not written yet)
SUFFIX_PARENTS = [
    ('RecyclerView', 'android.support.v7.widget.RecyclerView'), ('ViewPager', 'android.support.v4.view.ViewPager'),
    ('TabLayout', 'android.support.design.widget.TabLayout'), ('NestedScrollView', 'android.support.v4.widget.NestedScrollView'),
    ('ExpandableListView', W + 'ExpandableListView'), ('ListView', W + 'ListView'), ('GridView', W + 'GridView'),
    ('HorizontalScrollView', W + 'HorizontalScrollView'), ('ScrollView', W + 'ScrollView'),
    ('EditText', W + 'EditText'), ('CheckBox', W + 'CheckBox'), ('RadioButton', W + 'RadioButton'),
    ('RadioGroup', W + 'RadioGroup'), ('ImageButton', W + 'ImageButton'), ('Button', W + 'Button'),
    ('ImageView', W + 'ImageView'), ('PhotoView', W + 'ImageView'), ('TextView', W + 'TextView'),
    ('ProgressBar', W + 'ProgressBar'), ('SeekBar', W + 'SeekBar'), ('RatingBar', W + 'RatingBar'),
    ('WebView', 'android.webkit.WebView'), ('VideoView', W + 'VideoView'), ('SurfaceView', 'android.view.SurfaceView'),
    ('LinearLayout', W + 'LinearLayout'), ('RelativeLayout', W + 'RelativeLayout'), ('FrameLayout', W + 'FrameLayout'),
    ('Layout', W + 'FrameLayout'), ('Group', W + 'LinearLayout'), ('Spinner', W + 'Spinner'),
]


def suffix_parent(simple):
    for suf, full in SUFFIX_PARENTS:
        if simple.endswith(suf):
            return full
    return None

# ----------------------------------------------------------------------------------------------------
# Small parsing helpers on blanked code
# ----------------------------------------------------------------------------------------------------

OPEN, CLOSE = '([{', ')]}'


def match_brace(code, i):
    """code[i] is an opening bracket; return index of the matching closing one (or len)."""
    depth = 0
    n = len(code)
    while i < n:
        c = code[i]
        if c in OPEN:
            depth += 1
        elif c in CLOSE:
            depth -= 1
            if depth == 0:
                return i
        i += 1
    return n


def enclosing_paren(code, pos, limit=3000):
    """Index of the innermost unclosed '(' before pos, or -1 (stops at ; { } at depth 0)."""
    depth = 0
    i = pos - 1
    lo = max(0, pos - limit)
    while i >= lo:
        c = code[i]
        if c == ')' or c == ']':
            depth += 1
        elif c == '(' or c == '[':
            if depth == 0:
                return i if c == '(' else -1
            depth -= 1
        elif depth == 0 and c in ';{}':
            return -1
        i -= 1
    return -1


IDENT_CH = re.compile(r'[\w$]')


def expr_start(code, end):
    """Start index of the receiver/call chain expression ending just before `end`."""
    i = end
    first = True
    while True:
        j = i
        while j > 0 and code[j - 1] in (' \t\r\n' if first else ' \t'):
            j -= 1
        first = False
        k = j
        # trailing !! or ? (Kotlin)
        while k > 0 and code[k - 1] in '!?':
            k -= 1
        if k > 0 and code[k - 1] in ')]':
            # call or index: skip balanced
            depth = 0
            m = k - 1
            while m >= 0:
                if code[m] in ')]':
                    depth += 1
                elif code[m] in '([':
                    depth -= 1
                    if depth == 0:
                        break
                m -= 1
            k = m
            # identifier before '(' (method name) and generic <...>
            while k > 0 and code[k - 1] in ' \t':
                k -= 1
            if k > 0 and code[k - 1] == '>':
                g = code.rfind('<', 0, k)
                if g > 0 and re.match(r'<[\w.?, <>]*>$', code[g:k]):
                    k = g
        s = k
        while s > 0 and IDENT_CH.match(code[s - 1]):
            s -= 1
        if s == k and k == j:
            return i
        i = s
        # continue through a dot (also ?. and !!.)
        t = i
        while t > 0 and code[t - 1] in ' \t\n':
            t -= 1
        if t > 0 and code[t - 1] == '.':
            t -= 1
            while t > 0 and code[t - 1] in '?!':
                t -= 1
            i = t
            continue
        return i


def split_args(code, open_idx):
    """Split the arguments of the call whose '(' is at open_idx: list of (start, end)."""
    close = match_brace(code, open_idx)
    args = []
    depth = 0
    start = open_idx + 1
    i = open_idx + 1
    while i < close:
        c = code[i]
        if c in OPEN:
            depth += 1
        elif c in CLOSE:
            depth -= 1
        elif c == ',' and depth == 0:
            args.append((start, i))
            start = i + 1
        elif c == '<' and depth == 0:
            pass
        i += 1
    if code[start:close].strip():
        args.append((start, close))
    return args, close


def callee_before(code, paren):
    """(name, generic, name_start) of the call whose '(' is at paren."""
    k = paren
    while k > 0 and code[k - 1] in ' \t':
        k -= 1
    generic = None
    if k > 0 and code[k - 1] == '>':
        g = code.rfind('<', 0, k)
        if g > 0 and re.match(r'<[\w.?, <>]*>$', code[g:k]):
            generic = code[g + 1:k - 1].strip()
            k = g
    s = k
    while s > 0 and IDENT_CH.match(code[s - 1]):
        s -= 1
    return code[s:k], generic, s


def receiver_of(code, name_start):
    """Receiver expression text of a call whose name starts at name_start ('' if none)."""
    t = name_start
    while t > 0 and code[t - 1] in ' \t\n':
        t -= 1
    if t > 0 and code[t - 1] == '.':
        t -= 1
        while t > 0 and code[t - 1] in '?!':
            t -= 1
        s = expr_start(code, t)
        return re.sub(r'\s+', '', code[s:t]), s
    return '', name_start


def norm_recv(r):
    r = r.replace('!!', '').replace('?', '')
    r = re.sub(r'^this\.', '', r)
    r = re.sub(r'^this@\w+\.', '', r)
    return r


# a Java cast right before an expression; '(' after a name or ')' is a call's argument list, not a cast
CAST_RE = re.compile(r'(?<![\w$)\]>])\(\s*([A-Z][\w.]*(?:\s*<[^()]*>)?)\s*\)\s*(\(*)\s*$')
LHS_RE = re.compile(r'(?:(?:val|var)\s+)?(?:(?<![\w.])([A-Z][\w.]*)(?:<[^=;]*>)?\s+)?(?<!\w)([A-Za-z_]\w*)\s*(?::\s*([A-Z][\w.]*)[?]?)?\s*=\s*$')
# Kotlin has no "Type name =" declarations (and no ';' to end the statement before): group 1 stays empty
LHS_RE_K = re.compile(r'(?:(?:val|var)\s+)?()(?<!\w)([A-Za-z_]\w*)\s*(?::\s*([A-Z][\w.]*)[?]?)?\s*=\s*$')


def prefix_before(code, start, limit=200):
    lo = max(0, start - limit)
    seg = code[lo:start]
    cut = max(seg.rfind(';'), seg.rfind('{'), seg.rfind('}'))
    if cut >= 0:
        seg = seg[cut + 1:]
    return seg


def lhs_search(f, pre):
    return (LHS_RE_K if f.kotlin else LHS_RE).search(pre)


def cast_search(f, code, start, close=None):
    """The Java cast written before the expression that starts at `start`, when it applies to that expression
    (the call closing at `close`): a member chained after the call takes the cast, as in
    (LinearLayout.LayoutParams) v.findViewById(id).getLayoutParams().  Kotlin has no such casts."""
    if f.kotlin:
        return None
    pre = prefix_before(code, start)
    cm = CAST_RE.search(pre)
    if not cm:
        return None
    if close is not None:
        extra = len(cm.group(2))
        i = close + 1
        n = len(code)
        while True:
            while i < n and code[i] in ' \t\r\n':
                i += 1
            if extra and i < n and code[i] == ')':
                extra -= 1
                i += 1
                continue
            break
        if i < n and code[i] in '.[':
            return None
    return cm


def after_call(code, close):
    """Text right after a call's ')' : ('as', Type) for Kotlin casts or ('call', name) for a chained call."""
    m = re.match(r'\s*(?:!!)?\s*as\??\s+([A-Z][\w.]*)', code[close + 1:close + 120])
    if m:
        return 'as', m.group(1)
    m = re.match(r'\s*(?:!!|\?)?\s*\.\s*(\w+)', code[close + 1:close + 120])
    if m:
        return 'call', m.group(1)
    return None, None

# ----------------------------------------------------------------------------------------------------
# Scopes (classes, anonymous classes) per file
# ----------------------------------------------------------------------------------------------------


class Scope:
    def __init__(self, f, kind, name, super_simple, start, end, header_start):
        self.f = f
        self.kind = kind            # 'class' or 'anon'
        self.name = name            # full name for classes, pseudo name for anonymous ones
        self.super_simple = super_simple
        self.start, self.end = start, end
        self.header_start = header_start
        self.parent = None
        self.super_full = None
        self.main = set()
        self.item = set()
        self.adapterish = False


CLASS_RE_J = re.compile(r'\b(class|interface|enum)\s+(\w+)\s*(<[^{]*?>)?([^{;]*)\{')
CLASS_RE_K = re.compile(r'\b(class|interface|object)\s+(\w+)')
ANON_J = re.compile(r'\bnew\s+([A-Z][\w.]*)\s*(<[^(){};]*>)?\s*\(')
ANON_K = re.compile(r'\bobject\s*:\s*([A-Z][\w.]*)\s*(<[^(){};]*>)?\s*(\()?')


def find_scopes(f):
    code = f.code
    scopes = []
    if not f.kotlin:
        for m in CLASS_RE_J.finditer(code):
            header = m.group(4) or ''
            sup = None
            mm = re.search(r'\bextends\s+([\w.]+)', header)
            if mm and m.group(1) == 'class':
                sup = mm.group(1)
            ob = m.end() - 1
            scopes.append(Scope(f, 'class', m.group(2), sup, ob, match_brace(code, ob), m.start()))
        for m in ANON_J.finditer(code):
            op = m.end() - 1
            close = match_brace(code, op)
            mm = re.match(r'\s*\{', code[close + 1:close + 40])
            if mm:
                ob = close + 1 + mm.end() - 1
                scopes.append(Scope(f, 'anon', None, m.group(1), ob, match_brace(code, ob), m.start()))
    else:
        for m in CLASS_RE_K.finditer(code):
            if re.search(r'\bcompanion\s+$|\bfun\s+$|::\s*$', code[max(0, m.start() - 12):m.start()]):
                if 'companion' not in code[max(0, m.start() - 12):m.start()]:
                    continue
            # header: up to the first '{' at depth 0 or end of line/statement
            i = m.end()
            n = len(code)
            depth = 0
            body = -1
            while i < n:
                c = code[i]
                if c in '([':
                    depth += 1
                elif c in ')]':
                    depth -= 1
                elif c == '{' and depth == 0:
                    body = i
                    break
                elif c == '\n' and depth == 0:
                    rest = code[i:i + 200].lstrip()
                    if not (rest.startswith(':') or rest.startswith(',') or rest.startswith('{')
                            or rest.startswith('(') or code[:i].rstrip().endswith((',', ':'))):
                        break
                elif c in ';}' and depth == 0:
                    break
                i += 1
            header = code[m.end():body if body >= 0 else i]
            sup = None
            # supertypes after the primary constructor
            hm = re.search(r'\)\s*:\s*(.*)$|^\s*(?:<[^>]*>)?\s*:\s*(.*)$', header, re.S)
            st = hm.group(1) or hm.group(2) if hm else None
            if st:
                parts = []
                d = 0
                cur = ''
                for ch in st:
                    if ch in '(<':
                        d += 1
                    elif ch in ')>':
                        d -= 1
                    if ch == ',' and d == 0:
                        parts.append(cur)
                        cur = ''
                    else:
                        cur += ch
                parts.append(cur)
                parts = [p.strip() for p in parts if p.strip()]
                withp = [p for p in parts if re.match(r'[\w.]+\s*(<.*>)?\s*\(', p)]
                cand = withp[0] if withp else (parts[0] if parts else None)
                if cand:
                    mm = re.match(r'([\w.]+)', cand)
                    sup = mm.group(1) if mm else None
            if body >= 0:
                scopes.append(Scope(f, 'class', m.group(2), sup, body, match_brace(code, body), m.start()))
            else:
                scopes.append(Scope(f, 'class', m.group(2), sup, i, i, m.start()))
            if m.group(1) == 'object' and sup is None:
                scopes[-1].kind = 'class'
        for m in ANON_K.finditer(code):
            i = m.end()
            if m.group(3):
                i = match_brace(code, m.end() - 1) + 1
            mm = re.match(r'[^{;]*?\{', code[i:i + 300])
            if mm:
                ob = i + mm.end() - 1
                scopes.append(Scope(f, 'anon', None, m.group(1), ob, match_brace(code, ob), m.start()))
        # secondary constructors with ": super(...)" are handled as plain calls
    scopes.sort(key=lambda s: (s.start, -s.end))
    # nesting
    stack = []
    for s in scopes:
        while stack and not (stack[-1].start <= s.start and s.end <= stack[-1].end):
            stack.pop()
        s.parent = stack[-1] if stack else None
        stack.append(s)
    # names
    anon_n = 0
    base = os.path.splitext(os.path.basename(f.path))[0].split('.')[0]
    for s in scopes:
        if s.kind == 'class':
            chain = []
            p = s.parent
            while p is not None:
                if p.kind == 'class':
                    chain.append(p.name.split('.')[-1].split('$')[0])
                    break
                p = p.parent
            outer = None
            p = s.parent
            while p is not None and p.kind != 'class':
                p = p.parent
            if p is not None:
                s.name = p.name + '.' + s.name
            else:
                s.name = (f.package + '.' if f.package else '') + s.name
        else:
            anon_n += 1
            s.name = '%s#%s$%d' % (f.package, base, anon_n)
    f.scopes = scopes
    return scopes


def scope_at(f, pos):
    best = None
    for s in f.scopes:
        if s.start <= pos <= s.end:
            if best is None or (s.start >= best.start and s.end <= best.end):
                best = s
    return best


def scope_at_header(f, pos):
    """Class whose header (between 'class' and '{') contains pos."""
    for s in f.scopes:
        if s.kind == 'class' and s.header_start <= pos < s.start:
            return s
    return None

# ----------------------------------------------------------------------------------------------------
# Global model
# ----------------------------------------------------------------------------------------------------


class Model:
    def __init__(self, files):
        self.files = files
        self.classes = {}            # full name -> Scope (named classes)
        self.by_simple = defaultdict(list)
        self.refs = defaultdict(lambda: defaultdict(int))   # type -> name -> count (code refs)
        self.layout_uses = defaultdict(set)
        self.ctor_layouts = defaultdict(set)  # class full -> layouts passed at construction sites
        self.ctor_main = defaultdict(set)
        self.occ = []                # id occurrences: (file, pos, id, target, types, scope)
        self.stub_layout = {}        # viewstub id -> layout
        self.fragment_tags = {}      # id -> fragment class
        self.string_args = defaultdict(int)
        self.array_kind = {}
        self.notes = []
        self.labels_wanted = []
        self.scrolled = set()
        self.synthetic_layouts = set()
        self.root_class = {}
        self.global_best = {}
        self.layout_parent = {}

    def resolve(self, f, simple, generic_ok=True):
        """Resolve a simple/qualified type name used in file f to a full name (or None)."""
        if not simple:
            return None
        simple = simple.strip()
        simple = re.sub(r'<.*$', '', simple).strip().rstrip('?')
        if '.' in simple:
            head = simple.split('.')[0]
            if head in f.imports:
                full = f.imports[head] + simple[len(head):]
                return full
            if simple in FRAMEWORK or simple in self.classes:
                return simple
            # Outer.Inner in the same package
            cand = f.package + '.' + simple
            if cand in self.classes:
                return cand
            return simple
        if simple in f.imports:
            return f.imports[simple]
        # nested class of this file
        for s in f.scopes:
            if s.kind == 'class' and s.name.split('.')[-1] == simple:
                return s.name
        cand = f.package + '.' + simple
        if cand in self.classes:
            return cand
        for w in f.wild:
            cand = w + '.' + simple
            if cand in self.classes or cand in FRAMEWORK:
                return cand
        for p in IMPLICIT_PKGS:
            if p + simple in FRAMEWORK:
                return p + simple
        if simple in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
            return 'android.view.' + simple
        if simple in SIMPLE_KNOWN:
            for w in f.wild:
                if SIMPLE_KNOWN[simple].startswith(w + '.'):
                    return SIMPLE_KNOWN[simple]
        if len(self.by_simple.get(simple, [])) == 1:
            return self.by_simple[simple][0]
        return None

    # ---- view class knowledge
    def parent_of(self, full):
        if full in FRAMEWORK:
            return FRAMEWORK[full]
        s = self.classes.get(full)
        if s is not None:
            return s.super_full
        return None

    def ancestors(self, full):
        out = []
        seen = set()
        cur = full
        while cur and cur not in seen:
            seen.add(cur)
            out.append(cur)
            cur = self.parent_of(cur)
        return out

    def is_view(self, full):
        return 'android.view.View' in self.ancestors(full)

    def viewish(self, full):
        """May this class be written as a layout element: a View subclass (known), or a class this tree does not
        define whose name reads as a view's.  A nested class (LinearLayout.LayoutParams), a constant
        (Paint.UNDERLINE_TEXT_FLAG) or a known non-view class (an adapter) never is."""
        if not full:
            return False
        if self.is_view(full):
            return True
        if full in FRAMEWORK or full in self.classes:
            return False
        parts = full.split('.')
        if any(p[:1].isupper() for p in parts[:-1]) or not re.search(r'[a-z]', parts[-1]) or not parts[-1][:1].isupper():
            return False
        if full.startswith(('java.', 'javax.', 'kotlin.', 'android.')) and not full.startswith(tuple(IMPLICIT_PKGS)) \
                and not full.startswith('android.support.'):
            return False
        return suffix_parent(parts[-1]) is not None or parts[-1] in FRAMEWORK_EXTRA_VIEWS

    def framework_base(self, full):
        """Nearest ancestor that is a known framework/support class (or suffix guess)."""
        for a in self.ancestors(full):
            if a in FRAMEWORK:
                return a
        return suffix_parent(full.split('.')[-1])

    def tag_class(self, full):
        """Class to write in a layout for a wanted class (full name)."""
        if full is None:
            return None
        if full in FRAMEWORK:
            return full
        if full in self.classes:
            if self.is_view(full):
                return full
            return self.framework_base(full)
        # not in the tree: a library class the build serves (amap), or a class not written yet
        if full.startswith('android.'):
            return full
        return suffix_parent(full.split('.')[-1])

    def subclass_of(self, a, b):
        return b in self.ancestors(a)


def known_adapterish(name):
    return bool(name) and re.search(r'Adapter|Holder|Provider', name) is not None

# ----------------------------------------------------------------------------------------------------
# Pass 1: scopes, class table
# ----------------------------------------------------------------------------------------------------


def build_classes(model):
    for f in model.files:
        find_scopes(f)
        for s in f.scopes:
            if s.kind == 'class':
                model.classes[s.name] = s
                model.by_simple[s.name.split('.')[-1]].append(s.name)
    for f in model.files:
        for s in f.scopes:
            s.super_full = model.resolve(f, s.super_simple) if s.super_simple else None
    # adapter-ish: the class or any ancestor name looks like an adapter / holder
    for f in model.files:
        for s in f.scopes:
            names = [s.name.split('.')[-1].split('$')[0], s.super_simple or '']
            cur = s.super_full
            seen = set()
            while cur and cur not in seen:
                seen.add(cur)
                names.append(cur.split('.')[-1])
                cur = model.parent_of(cur)
            s.adapterish = any(known_adapterish(n) for n in names)

# ----------------------------------------------------------------------------------------------------
# Pass 2: resource references and layout anchors
# ----------------------------------------------------------------------------------------------------

RREF = re.compile(r'(?<![\w])((?:[a-z][\w]*\.)+)?R\.(\w+)\.(\w+)')
HOLDERISH = re.compile(r'(?i)(holder|helper|^h$|^vh$|itemview|convertview|^baseviewholder$)')
MAINISH = {'', 'this', 'getWindow()', 'window', 'super', 'getActivity()', 'activity', 'requireActivity()',
           'mActivity', 'getView()', 'view', 'requireView()', 'rootView', 'getRootView()', 'mRootView', 'mView',
           'mainView', 'contentView', 'mContentView', 'getContentView()', 'activity!!', 'mContext', 'context'}


def r_refs(code):
    for m in RREF.finditer(code):
        pre = m.group(1) or ''
        if pre.startswith('android.') or pre == 'android.':
            continue
        yield m


def var_layout_maps(f, model):
    """var name -> sorted list of (pos, layout) from assignments whose value inflates a layout."""
    code = f.code
    vmap = defaultdict(list)
    for m in r_refs(code):
        if m.group(2) != 'layout':
            continue
        lay = m.group(3)
        p = enclosing_paren(code, m.start())
        if p < 0:
            continue
        name, gen, ns = callee_before(code, p)
        recv, rs = receiver_of(code, ns)
        if name in ('setContentView', 'setCustomView', 'setView') and recv and norm_recv(recv) not in ('', 'this', 'getWindow()', 'window', 'super'):
            vmap[norm_recv(recv).split('.')[0]].append((m.start(), lay) + var_span(f, m.start(), False))
            continue
        # outermost expression of this call
        st = expr_start(code, match_brace(code, p) + 1)
        pre = prefix_before(code, st)
        pre = re.sub(r'\(\s*[A-Z][\w.]*\s*\)\s*$', '', pre)
        pre = re.sub(r'\bnew\s+$', '', pre)
        lm = lhs_search(f, pre)
        if lm:
            local = bool(lm.group(1) or lm.group(3) or re.search(r'\b(?:val|var)\s+' + lm.group(2) + r'\b', pre))
            vmap[lm.group(2)].append((m.start(), lay) + var_span(f, m.start(), local))
    # ViewStub inflation: v = findViewById<ViewStub>(R.id.s).inflate() / v = stubVar.inflate()
    stubvars = {}
    for m in ([] if 'ViewStub' not in code and 'inflate()' not in code else re.finditer(r'(\w+)\s*(?::\s*[\w.?]+)?\s*=\s*\(?\s*(?:\(ViewStub\)\s*)?[\w.!?()]*?findViewById(?:<ViewStub>)?\(\s*R\.id\.(\w+)\s*\)', code)):
        tail = code[m.end():m.end() + 40]
        if re.match(r'\s*\)?\s*(?:!!|\?)?\.inflate\(\)', tail):
            vmap[m.group(1)].append((m.start(), 'stub:' + m.group(2)) + var_span(f, m.start(), False))
        elif 'ViewStub' in code[m.start():m.end()] or re.match(r'\s*as\s+ViewStub', tail):
            stubvars[m.group(1)] = m.group(2)
    for m in (re.finditer(r'(\w+)\s*(?::\s*[\w.?]+)?\s*=\s*(\w+)\s*(?:!!|\?)?\.inflate\(\)', code) if stubvars else []):
        if m.group(2) in stubvars:
            vmap[m.group(1)].append((m.start(), 'stub:' + stubvars[m.group(2)]) + var_span(f, m.start(), False))
    for k in vmap:
        vmap[k].sort()
    return vmap


def var_span(f, pos, local):
    """Where an assignment at pos can be seen: its method body (locals) or its class (fields)."""
    if local:
        sp = method_span(f.code, pos)
        if sp:
            return sp
    sc = scope_at(f, pos)
    while sc is not None and sc.kind != 'class':
        sc = sc.parent
    if sc is not None:
        return (sc.header_start, sc.end)
    return (0, len(f.code))


def _method_head(code, pos):
    """(position of the opening brace, name) of the method/function whose body contains pos, or None."""
    i = pos
    for _ in range(12):
        depth = 0
        j = i - 1
        while j >= 0:
            c = code[j]
            if c == '}':
                depth += 1
            elif c == '{':
                if depth == 0:
                    break
                depth -= 1
            j -= 1
        if j < 0:
            return None
        head = code[max(0, j - 400):j]
        m = re.search(r'\b(\w+)\s*\([^;{}]*\)\s*(?:throws\s+[\w., ]+|:\s*[\w.<>?, ]+)?\s*$', head)
        if m and m.group(1) not in ('if', 'for', 'while', 'switch', 'catch', 'synchronized', 'when', 'try'):
            return (j, m.group(1))
        i = j
    return None


def method_span(code, pos):
    h = _method_head(code, pos)
    return (h[0], match_brace(code, h[0])) if h else None


def lookup_var(vmap, name, pos):
    lst = [e for e in vmap.get(name, ()) if e[2] <= pos <= e[3]]
    if not lst:
        return None
    best = None
    for e in lst:
        if e[0] <= pos:
            best = e[1]
    return best or lst[0][1]


def field_types(f):
    """name -> list of (pos, Type) of declarations in the file."""
    code = f.code
    decl = defaultdict(list)
    if f.kotlin:
        for m in re.finditer(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z][\w.]*)', code):
            decl[m.group(1)].append((m.start(), m.group(2)))
        for m in re.finditer(r'[(,]\s*(?:(?:private|val|var|override)\s+)*(\w+)\s*:\s*([A-Z][\w.]*)', code):
            decl[m.group(1)].append((m.start(), m.group(2)))
    else:
        for m in re.finditer(r'\b([A-Z][\w.]*)(?:\s*<[\w.<>?, ]*>)?(?:\s*\[\s*\])?\s+(\w+(?:\s*,\s*\w+)*)\s*(?=[;=,)])', code):
            t = m.group(1)
            if t in ('return', 'new', 'throw', 'case', 'else'):
                continue
            for nm in re.split(r'\s*,\s*', m.group(2)):
                decl[nm].append((m.start(), t))
        # Type a = x, b = y; / Type a, b;  (names after commas with initialisers)
        for m in re.finditer(r'\b([A-Z][\w.]*)\s+\w+\s*=[^;{}]*?,\s*(\w+)\s*[=;]', code):
            decl[m.group(2)].append((m.start(), m.group(1)))
    return decl


def decl_type(decls, name, pos):
    lst = decls.get(name)
    if not lst:
        return None
    best = None
    for p, t in lst:
        if p <= pos:
            best = t
    return best or lst[0][1]


HOLDER_METHOD_TYPES = {
    'setText': 'TextView', 'setTextColor': 'TextView', 'setTextColorRes': 'TextView', 'setTextSize': 'TextView',
    'setHint': 'TextView', 'setTypeface': 'TextView', 'setTextViewText': 'TextView', 'setTextViewTextSize': 'TextView',
    'getTextView': 'TextView', 'setHtmlText': 'TextView', 'setSpanText': 'TextView', 'linkify': 'TextView',
    'setImageResource': 'ImageView', 'setImageUrl': 'ImageView', 'setImageBitmap': 'ImageView',
    'setImageDrawable': 'ImageView', 'setImageViewResource': 'ImageView', 'setImageViewBitmap': 'ImageView',
    'getImageView': 'ImageView', 'setImageUri': 'ImageView', 'setCircleImageUrl': 'ImageView',
    'setChecked': 'CheckBox', 'isChecked': 'CheckBox', 'setProgress': 'ProgressBar', 'setMax': 'ProgressBar',
    'setRating': 'RatingBar', 'setAdapter': 'ListView',
}
ADAPTER_HELPER_TYPES = {'setHeadSrc': 'ImageView', 'setImageSrc': 'ImageView', 'setImageSrcById': 'ImageView',
                        'setImageViewRound': 'ImageView'}
CHAIN_TYPES = {
    'setText': 'TextView', 'getText': 'TextView', 'setTextColor': 'TextView', 'setHint': 'TextView',
    'setImageResource': 'ImageView', 'setImageBitmap': 'ImageView', 'setChecked': 'CheckBox',
    'isChecked': 'CheckBox', 'setAdapter': None, 'addView': 'LinearLayout', 'removeAllViews': 'LinearLayout',
}


def add_occ(model, f, pos, idname, target, typ, how, recv=None, lhs=None):
    occ = [f, pos, idname, target, typ, how, None, recv, lhs]
    model.occ.append(occ)
    return occ


def nest_pass(model, f, first):
    """v = findViewById(R.id.c); v.findViewById(R.id.x)  ->  x sits inside c."""
    occs = model.occ[first:]
    vid = defaultdict(list)
    for o in occs:
        if o[5] == 'lookup' and o[8]:
            vid[o[8]].append(o)
    if not vid:
        return
    for o in occs:
        r = o[7]
        if not r or o[5] not in ('lookup', 'method'):
            continue
        r0 = r.split('.')[0]
        if lookup_var(f.vmap, r0, o[1]) is not None or r0 not in vid:
            continue
        cands = [c for c in vid[r0] if c is not o and c[2] != o[2]]
        if not cands:
            continue
        before = [c for c in cands if c[1] <= o[1]]
        c = before[-1] if before else cands[0]
        o[6] = c[2]
        o[3] = c[3]


def scan_file(model, f):
    code = f.code
    vmap = var_layout_maps(f, model)
    decls = field_types(f)
    f.vmap = vmap
    f.decls = decls
    first_occ = len(model.occ)
    for m in r_refs(code):
        typ, name = m.group(2), m.group(3)
        pos = m.start()
        model.refs[typ][name] += 1
        if typ == 'layout':
            classify_layout(model, f, m)
        elif typ == 'id':
            classify_id(model, f, m)
        elif typ == 'string':
            classify_string(model, f, m)
        elif typ == 'array':
            ctx = code[max(0, pos - 60):pos]
            if 'getIntArray' in ctx:
                model.array_kind[name] = 'integer-array'
            elif 'obtainTypedArray' in ctx:
                model.array_kind.setdefault(name, 'array')
            else:
                model.array_kind.setdefault(name, 'string-array')
    nest_pass(model, f, first_occ)
    for lay in f.synthetic:
        model.layout_uses[lay].add(f.path)
        model.synthetic_layouts.add(lay)
        synthetic_ids(model, f, lay)
    # layouts kept in an int array handed to an adapter's constructor
    arrays = {}
    for m in re.finditer(r'(\w+)\s*=\s*(?:new\s+int\s*\[\s*\]\s*\{|intArrayOf\s*\()([^})]*)[})]', code):
        lays = re.findall(r'R\.layout\.(\w+)', m.group(2))
        if lays:
            arrays[m.group(1)] = lays
    if arrays:
        for m in re.finditer(r'(?:\bnew\s+)?\b([A-Z]\w*)\s*(?:<[^()]*>)?\s*\(', code):
            args, close = split_args(code, m.end() - 1)
            for a0, a1 in args:
                arg = code[a0:a1].strip()
                if arg in arrays:
                    cls = model.resolve(f, m.group(1))
                    if cls in model.classes:
                        model.ctor_layouts[cls].update(arrays[arg])


def classify_layout(model, f, m):
    code = f.code
    lay = m.group(3)
    pos = m.start()
    model.layout_uses[lay].add(f.path)
    scope = scope_at(f, pos)
    hdr = scope_at_header(f, pos)
    if hdr is not None:
        # Kotlin class header  class A : Base(ctx, R.layout.x)
        (hdr.item if hdr.adapterish else hdr.main).add(lay)
        return
    p = enclosing_paren(code, pos)
    if p < 0:
        pre = code[max(0, pos - 80):pos]
        if re.search(r'\breturn\s*$|(?:get\(\)|\))\s*(?::\s*Int\s*)?=\s*$', pre) and scope is not None:
            owner = scope
            (owner.item if owner.adapterish else owner.main).add(lay)
        return
    name, gen, ns = callee_before(code, p)
    recv, rs = receiver_of(code, ns)
    r = norm_recv(recv)
    args, close = split_args(code, p)
    argtext = code[p + 1:close]
    if name == 'setContentView':
        if r in ('', 'this', 'getWindow()', 'window', 'super', 'getActivity()', 'activity', 'mActivity'):
            if scope is not None:
                scope.main.add(lay)
        return
    if name in ('super', 'this', 'addItemType', 'setLayoutId', 'setItemLayout'):
        if scope is not None:
            owner = scope
            (owner.item if owner.adapterish else owner.main).add(lay)
        return
    if name == 'inflate':
        # a cast of the inflated view is the class of the layout's root
        st0 = expr_start(code, close + 1)
        cm = cast_search(f, code, st0, close)
        kind, val = after_call(code, close)
        rc = cm.group(1) if cm else (val if kind == 'as' else None)
        if rc and rc not in ('View',):
            rfull = model.resolve(f, rc) or model.resolve_simple_global(rc) or rc
            if model.viewish(rfull):
                model.root_class[lay] = rfull
        before = code[max(0, rs - 60):rs]
        is_return = re.search(r'\breturn\s*$', before) is not None
        later = [code[a:b].strip() for a, b in args]
        container = any(re.search(r'\bcontainer\b', x) for x in later)
        parentarg = any(re.search(r'\b(parent|viewGroup|group|p0|p1|root)\b', x) for x in later)
        meth = enclosing_method(code, pos)
        # the inflated view handed straight to setContentView(...)
        q = enclosing_paren(code, rs if recv else ns)
        if q >= 0:
            qn, _, qs = callee_before(code, q)
            qr, _ = receiver_of(code, qs)
            if qn == 'setContentView':
                if norm_recv(qr) in ('', 'this', 'getWindow()', 'window', 'super') and scope is not None:
                    scope.main.add(lay)
                return
        if scope is None:
            return
        if meth in ('onCreateView',) or (not scope.adapterish and (container or parentarg or is_return)):
            scope.main.add(lay)
        elif scope.adapterish and (parentarg or is_return or meth in ('onCreateViewHolder', 'getView', 'createViewHolder')):
            # onCreateViewHolder / getView in an adapter (possibly inside a ViewHolder class)
            scope.item.add(lay)
        return
    anon_in_call(f, p, close, lay)
    # constructor of a class: new Foo(..., R.layout.x) / Foo(..., R.layout.x)
    is_new = re.search(r'\bnew\s+$', code[max(0, ns - 10):ns]) is not None
    if (is_new or (f.kotlin and name[:1].isupper())) and name[:1].isupper():
        # anonymous class right after?
        anon = None
        after = code[close + 1:close + 40]
        if re.match(r'\s*\{', after):
            ob = close + 1 + re.match(r'\s*\{', after).end() - 1
            for s in f.scopes:
                if s.kind == 'anon' and s.start == ob:
                    anon = s
        if anon is None:
            # Kotlin object : Foo(... R.layout.x) {
            for s in f.scopes:
                if s.kind == 'anon' and s.header_start < p < s.start:
                    anon = s
        cls = model.resolve(f, name)
        if anon is not None:
            (anon.item if (anon.adapterish or known_adapterish(name)) else anon.main).add(lay)
        elif cls in model.classes:
            if model.classes[cls].adapterish:
                model.ctor_layouts[cls].add(lay)
            else:
                model.ctor_main[cls].add(lay)
        anon_in_call(f, p, close, lay)
        # ids passed in the same call (ArrayAdapter, notification builders)
        for mm in RREF.finditer(argtext):
            if mm.group(2) == 'id':
                nm = mm.group(3)
                t = 'TextView' if name == 'ArrayAdapter' else None
                add_occ(model, f, p + 1 + mm.start(), nm, ('layout', lay), t, 'ctor-arg')
        return


def anon_in_call(f, p, close, lay):
    for s in f.scopes:
        if s.kind == 'anon' and p < s.header_start < close:
            s.item.add(lay)
            s.main.add(lay)


def enclosing_method(code, pos):
    """Name of the method/function whose body contains pos (or None)."""
    h = _method_head(code, pos)
    return h[1] if h else None


def classify_id(model, f, m):
    code = f.code
    idn = m.group(3)
    pos = m.start()
    scope = scope_at(f, pos)
    p = enclosing_paren(code, pos)
    if p < 0:
        pre = code[max(0, pos - 30):pos]
        if re.search(r'\bcase\s*$|==\s*$|->\s*$|,\s*$', pre) or re.search(r'^\s*(,|->|:)', code[m.end():m.end() + 5]):
            add_occ(model, f, pos, idn, ('any', scope), None, 'case')
        return
    name, gen, ns = callee_before(code, p)
    recv, rs = receiver_of(code, ns)
    r = norm_recv(recv)
    args, close = split_args(code, p)
    first = args and args[0][0] <= pos < args[0][1] + 1
    if name in ('findViewById', 'getView', 'findView', 'getViewById', '$', 'bindView', 'find'):
        typ = gen
        start = rs if recv else ns
        pre = prefix_before(code, start)
        kind, val = after_call(code, close)
        # a member chained on the view (v.getLayoutParams(), v.getPaint() ...): a cast or the assigned
        # variable before it is the type of that member's value, not of the view
        chained = kind == 'call' and val not in ('apply', 'also')
        cm = cast_search(f, code, start, close)
        if cm:
            if not typ:
                typ = cm.group(1)
            pre = pre[:cm.start()]
        elif chained:
            pre = ''
        if kind == 'as' and (not typ or typ == 'View'):
            typ = val
        if not typ:
            lm = lhs_search(f, pre)
            if lm:
                typ = lm.group(3) or lm.group(1) or decl_type(f.decls, lm.group(2), pos)
        if not typ and kind == 'call':
            typ = CHAIN_TYPES.get(val)
            if val == 'inflate':
                typ = 'ViewStub'
        if typ and typ.split('.')[-1] in ('T', 'V', 'E'):
            typ = None
        tgt = receiver_target(f, r, pos, scope)
        if not r and name in ('getView', 'getViewById'):
            tgt = ('item', scope)
        lm = lhs_search(f, pre)
        add_occ(model, f, pos, idn, tgt, typ, 'lookup', r, lm.group(2) if lm else None)
        return
    if name == 'findFragmentById':
        st = expr_start(code, close + 1)
        cm = cast_search(f, code, st, close)
        kind, val = after_call(code, close)
        fr = cm.group(1) if cm else (val if kind == 'as' else None)
        if fr:
            model.fragment_tags[idn] = model.resolve(f, fr) or fr
        add_occ(model, f, pos, idn, ('main', scope), 'fragment', 'fragment')
        return
    if name in ('add', 'replace') and first:
        add_occ(model, f, pos, idn, ('main', scope), 'FrameLayout', 'container')
        return
    if r and first and name in HOLDER_METHOD_TYPES or (r and first and name.startswith('set')):
        add_occ(model, f, pos, idn, receiver_target(f, r, pos, scope), HOLDER_METHOD_TYPES.get(name), 'method', r)
        return
    if (not r and name in ADAPTER_HELPER_TYPES and len(args) >= 2 and args[1][0] <= pos < args[1][1] + 1
            and HOLDERISH.search(code[args[0][0]:args[0][1]].strip())):
        # the list adapters' own helpers that take the row's holder and a view id: setHeadSrc(holder, R.id.x, url)
        add_occ(model, f, pos, idn, ('item', scope), ADAPTER_HELPER_TYPES[name], 'method',
                code[args[0][0]:args[0][1]].strip())
        return
    if not r and name.startswith('set') and ('Click' in name or 'Visib' in name or 'Views' in name):
        add_occ(model, f, pos, idn, ('main', scope), None, 'helper')
        return
    # a holder helper that looks the id up in the view handed first: ViewHolder.get(convertView, R.id.x)
    if name in ('get', 'getView', 'findView', 'find', '$') and len(args) == 2 and args[1][0] <= pos < args[1][1] + 1:
        v = norm_recv(code[args[0][0]:args[0][1]].strip())
        tgt = receiver_target(f, v, pos, scope)
        if tgt[0] == 'layout':
            start = rs if recv else ns
            cm = cast_search(f, code, start, close)
            lm = lhs_search(f, prefix_before(code, start))
            typ = gen or (cm.group(1) if cm else None) or (lm and (lm.group(3) or lm.group(1)))
            add_occ(model, f, pos, idn, tgt, typ, 'lookup')
            return
    # a screen's own helper that writes a text into the view of that id: setTitle(R.id.toolbar_id, "..")
    if not r and first and re.match(r'set\w*(?:Title|Text)$', name) and len(args) >= 2:
        add_occ(model, f, pos, idn, ('main', scope), 'TextView', 'lookup')
        return
    # radio buttons handed on beside their group: helper.addSlideRadioId((RadioGroup) findViewById(R.id.g), R.id.a, ..)
    # or group.check(R.id.a): the buttons sit in that group
    if name == 'check' and r and first:
        add_occ(model, f, pos, idn, receiver_target(f, r, pos, scope), 'RadioButton', 'lookup')
        return
    if len(args) > 1 and not first:
        a0 = code[args[0][0]:args[0][1]]
        gm = re.search(r'RadioGroup\s*\)\s*\(?\s*(?:\w+\s*\.\s*)?findViewById\s*\(\s*R\.id\.(\w+)', a0)
        if gm or 'Radio' in name:
            o = add_occ(model, f, pos, idn, receiver_target(f, '', pos, scope), 'RadioButton', 'lookup')
            if gm:
                o[6] = gm.group(1)
            return
    # other uses (getId() comparisons in calls, arrays, ...): only defined as ids


def receiver_target(f, r, pos, scope):
    lay = lookup_var(f.vmap, r, pos) if r else None
    if lay is None and r and '.' in r:
        lay = lookup_var(f.vmap, r.split('.')[0], pos)
    if lay:
        return ('layout', lay)
    if r and HOLDERISH.search(r):
        return ('item', scope)
    if r in MAINISH:
        return ('main', scope) if r in ('', 'this', 'getWindow()', 'window', 'super', 'getActivity()', 'activity',
                                          'requireActivity()', 'mActivity') else ('any', scope)
    return ('any', scope)


def classify_string(model, f, m):
    code = f.code
    name = m.group(3)
    pos = m.start()
    p = enclosing_paren(code, pos)
    if p < 0:
        return
    cname, gen, ns = callee_before(code, p)
    args, close = split_args(code, p)
    n = 0
    if cname == 'getString' and args and args[0][0] <= pos <= args[0][1]:
        n = len(args) - 1
        q = enclosing_paren(code, expr_start(code, close + 1))
        st = expr_start(code, close + 1)
        if n == 0:
            # String.format(getString(R.string.x), a, b)
            if q >= 0:
                fn, _, _ = callee_before(code, q)
                fargs, _ = split_args(code, q)
                if fn == 'format' and fargs and fargs[0][0] <= st <= fargs[0][1] + 1:
                    n = len(fargs) - 1
            kind, val = after_call(code, close)
            if kind == 'call' and val == 'format':
                mm = re.match(r'\s*(?:!!|\?)?\s*\.\s*format\s*\(', code[close + 1:])
                if mm:
                    fargs, _ = split_args(code, close + mm.end())
                    n = max(n, len(fargs))
            if n == 0:
                pre = prefix_before(code, st)
                lm = lhs_search(f, pre)
                if lm:
                    var = lm.group(2)
                    for fm in re.finditer(r'\bformat\s*\(\s*' + re.escape(var) + r'\s*,', code):
                        fargs, _ = split_args(code, fm.end() - len(fm.group(0)) + fm.group(0).index('('))
                        n = max(n, len(fargs) - 1)
    model.string_args[name] = max(model.string_args[name], n)

_INT_PARSE_BEFORE = re.compile(r'(?:Integer|Long|Short)\s*\.\s*(?:parse\w+|valueOf)\s*\(\s*$')
_DEC_PARSE_BEFORE = re.compile(r'(?:(?:Double|Float)\s*\.\s*(?:parse\w+|valueOf)|\bBigDecimal)\s*\(\s*$')
_TEXT_TAIL = r'\s*(?:(?:!!|\?)?\s*\.\s*(?:toString\s*\(\s*\)|trim\s*\(\s*\)|trim\s*\{[^}]*\}))*\s*(?:!!|\?)?\s*\.\s*'
_INT_PARSE_AFTER = re.compile(_TEXT_TAIL + r'(?:toInt|toLong|toShort|toIntOrNull|toLongOrNull)\s*\(')
_DEC_PARSE_AFTER = re.compile(_TEXT_TAIL + r'(?:toDouble|toFloat|toBigDecimal|toDoubleOrNull|toFloatOrNull)\s*\(')


def numeric_text_ids(model):
    """Text fields whose text the code parses as a number: (layout, id) -> 'int' (an integer parse, which a
    decimal point would break) or 'decimal'.  The layouts are those the parsing file names (None: any layout,
    for a file that names none)."""
    out = {}

    def parse_kind(code, s, e):
        ls = code.rfind('\n', 0, s) + 1
        le = code.find('\n', e)
        le = len(code) if le < 0 else le
        before, after = code[ls:s], code[e:le]
        if _INT_PARSE_BEFORE.search(before) or _INT_PARSE_AFTER.match(after):
            return 'int'
        if _DEC_PARSE_BEFORE.search(before) or _DEC_PARSE_AFTER.match(after):
            return 'decimal'
        # the text kept in a variable first: String s = et.getText().toString(); Integer.parseInt(s)
        vm = re.search(r'(?:\bString\s+|\bva[lr]\s+)(\w+)\s*(?::\s*String\??\s*)?=\s*$', before)
        if vm and re.match(r'(?:' + _TEXT_TAIL + r'\w+\s*\(\s*\))*\s*[;\n)]?', after):
            v = re.escape(vm.group(1))
            if re.search(r'(?:Integer|Long|Short)\s*\.\s*(?:parse\w+|valueOf)\s*\(\s*' + v + r'\s*[),]|(?<![\w.])' + v
                         + r'\s*(?:!!|\?)?\.\s*(?:toInt|toLong|toIntOrNull)\s*\(', code):
                return 'int'
            if re.search(r'(?:(?:Double|Float)\s*\.\s*(?:parse\w+|valueOf)|\bBigDecimal)\s*\(\s*' + v + r'\s*[),]|(?<![\w.])' + v
                         + r'\s*(?:!!|\?)?\.\s*(?:toDouble|toFloat|toBigDecimal|toDoubleOrNull)\s*\(', code):
                return 'decimal'
        return None

    for f in model.files:
        code = f.code
        if 'getText' not in code and '.text' not in code:
            continue
        varids = defaultdict(set)
        for m in re.finditer(r'(?<!\w)(\w+)\s*(?::\s*[\w.<>?]+)?\s*=\s*[^;\n=]*?\b(?:findViewById|getView|findView|getViewById|bindView)'
                             r'\s*(?:<[\w.]+>)?\(\s*(?:[\w.]+\s*,\s*)?R\.id\.(\w+)\s*\)', code):
            varids[m.group(1)].add(m.group(2))
        reads = []
        for m in re.finditer(r'(?<!\w)(\w+)\s*(?:!!|\?)?\s*\.\s*(?:getText\s*\(\s*\)|text\b)', code):
            ids = varids.get(m.group(1)) or ({m.group(1)} if f.synthetic else set())
            if ids:
                reads.append((m.start(), m.end(), ids))
        for m in re.finditer(r'R\.id\.(\w+)\s*\)\s*\)?\s*(?:!!|\?)?\s*\.\s*(?:getText\s*\(\s*\)|text\b)', code):
            st = expr_start(code, m.end())
            reads.append((st, m.end(), {m.group(1)}))
        lays = sorted(set(re.findall(r'R\.layout\.(\w+)', code)) | set(f.synthetic)) or [None]
        for s, e, ids in reads:
            k = parse_kind(code, s, e)
            if not k:
                continue
            for idn in ids:
                for lay in lays:
                    if out.get((lay, idn)) != 'int':
                        out[(lay, idn)] = k
    return out


PASSWORD_RE = re.compile(r'(?i)pwd|passw|mima')
# a "show password" toggle, or an SMS / verification code field named after a password
NOT_PASSWORD_RE = re.compile(r'(?i)show|eye|see|visib|toggle|look|display|hide|switch|sms|code|verif')


def input_type(model, idn, lay):
    """android:inputType of an EditText, from its id's words and from the code's parsing of its text."""
    toks = id_tokens(idn)
    if PASSWORD_RE.search(idn) and not NOT_PASSWORD_RE.search(idn):
        return 'textPassword'
    if any('phone' in t or 'mobile' in t for t in toks) or 'tel' in toks or 'telephone' in toks:
        return 'phone'
    kind = model.numeric_ids.get((lay, idn)) or model.numeric_ids.get((None, idn))
    if kind:
        # a decimal point would break an integer parse: those fields take digits only
        return 'number' if kind == 'int' else 'numberDecimal'
    return None


# ----------------------------------------------------------------------------------------------------
# Kotlin synthetic views
# ----------------------------------------------------------------------------------------------------

KT_KEYWORDS = set('''as break class continue do else false for fun if in interface is null object package return super
this throw true try typealias typeof val var when while by catch constructor delegate dynamic field file finally get
import init param property receiver set setparam where actual abstract annotation companion const crossinline data enum
expect external final infix inline inner internal lateinit noinline open operator out override private protected public
reified sealed suspend tailrec vararg it let apply also run with takeIf listOf mutableListOf arrayListOf mapOf
mutableMapOf hashMapOf setOf arrayOf println print require check error repeat lazy emptyList intArrayOf until downTo step
and or xor shl shr ushr inv to'''.split())
PKG_ROOTS = {'com', 'android', 'java', 'javax', 'kotlin', 'kotlinx', 'org', 'io', 'cn', 'me', 'net', 'top', 'jp', 'rx'}
INHERITED = set('''context activity resources intent window supportFragmentManager fragmentManager childFragmentManager
layoutInflater lifecycle arguments view dialog mContext mActivity application applicationContext packageName
packageManager contentResolver assets theme title parentFragment targetFragment isAdded isVisible tag javaClass
itemView adapter mTitleBuilder mLoadingDialog savedInstanceState requireContext requireActivity requireView
userVisibleHint isFinishing intent contentView rootView ownerActivity host'''.split())


def kt_declared(code):
    names = set()
    for m in re.finditer(r'\b(?:val|var|fun|class|object|interface|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', code):
        names.add(m.group(1))
    for m in re.finditer(r'[(,]\s*(?:(?:private|public|protected|internal|override|val|var|vararg|noinline|crossinline)\s+)*(\w+)\s*:', code):
        names.add(m.group(1))
    for m in re.finditer(r'\{\s*([\w\s,()_]+?)\s*->', code):
        for nm in re.findall(r'\w+', m.group(1)):
            names.add(nm)
    for m in re.finditer(r'\bfor\s*\(\s*\(?([\w\s,]+?)\)?\s+in\b', code):
        for nm in re.findall(r'\w+', m.group(1)):
            names.add(nm)
    for m in re.finditer(r'\bcatch\s*\(\s*(\w+)', code):
        names.add(m.group(1))
    return names


def collect_props(model):
    """Property/field names the tree declares with a type that is no view (bean fields ...)."""
    viewish = set()
    other = set()
    for f in model.files:
        code = f.code
        if f.kotlin:
            it = re.finditer(r'\b(?:val|var)\s+(\w+)\s*:\s*([A-Z][\w.]*)', code)
            pairs = [(m.group(1), m.group(2)) for m in it]
        else:
            it = re.finditer(r'\b([A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+(\w+)\s*[;=,]', code)
            pairs = [(m.group(2), m.group(1)) for m in it]
        for name, typ in pairs:
            simple = typ.split('.')[-1]
            full = model.resolve(f, typ)
            if (full and model.is_view(full)) or simple in SIMPLE_KNOWN or suffix_parent(simple) or simple == 'View':
                viewish.add(name)
            else:
                other.add(name)
    model.nonview_props = other - viewish
    ids = set()
    for f in model.files:
        ids.update(re.findall(r'\bR\.id\.(\w+)', f.code))
    model.refs_all_ids = ids


def synthetic_ids(model, f, lay):
    code = f.code
    declared = kt_declared(code)
    imported = set(f.imports.keys())
    # members of tree ancestors of the classes in this file
    inherited = set(INHERITED)
    for s in f.scopes:
        for a in model.ancestors(s.super_full) if s.super_full else []:
            c = model.classes.get(a)
            if c is not None:
                inherited |= member_names(c.f)
    cands = OrderedDict()
    body_start = 0
    mm = re.search(r'^\s*(?:class|object|abstract|open|internal|private|public|@)', code, re.M)
    if mm:
        body_start = mm.start()
    for m in re.finditer(r'(?<![\w.$@:])([a-z_][A-Za-z0-9_]*)\b(?!\s*\()', code[body_start:]):
        nm = m.group(1)
        if nm in KT_KEYWORDS or nm in declared or nm in imported or nm in inherited or nm in PKG_ROOTS:
            continue
        if nm in model.nonview_props and nm not in model.refs_all_ids:
            continue
        pos = body_start + m.start()
        after = code[pos + len(nm):pos + len(nm) + 4]
        before = code[max(0, pos - 2):pos]
        if re.match(r'\s*(?:!!|\?)?\.', after):
            cands.setdefault(nm, []).append(pos)
        elif re.match(r'\s*[,)]', after) and re.search(r'[(,]\s*$', code[max(0, pos - 30):pos]):
            # bare argument
            if re.search(r'\w+\s*=\s*$', code[max(0, pos - 30):pos]):
                continue
            cands.setdefault(nm, []).append(pos)
    for m in re.finditer(r'\bthis(?:@\w+)?\s*\.\s*([a-z_][A-Za-z0-9_]*)\b(?!\s*\()', code[body_start:]):
        nm = m.group(1)
        if nm in KT_KEYWORDS or nm in declared or nm in inherited or nm in PKG_ROOTS or \
                (nm in model.nonview_props and nm not in model.refs_all_ids):
            continue
        cands.setdefault(nm, []).append(body_start + m.start(1))
    for nm, poss in cands.items():
        typ = infer_synthetic_type(code, nm, f, model)
        add_occ(model, f, poss[0], nm, ('layout', lay), typ, 'synthetic')


_member_cache = {}


def member_names(f):
    if f.path in _member_cache:
        return _member_cache[f.path]
    names = set()
    code = f.code
    if f.kotlin:
        for m in re.finditer(r'\b(?:val|var|fun)\s+(?:<[^>]*>\s*)?(\w+)', code):
            names.add(m.group(1))
    else:
        for m in re.finditer(r'\b(?:protected|public)\s+(?:static\s+)?(?:final\s+)?([A-Z][\w.<>]*)\s+(\w+)\s*[;=]', code):
            names.add(m.group(2))
        for m in re.finditer(r'\b(?:protected|public)\s+(?:abstract\s+)?(?:[\w.<>\[\]]+)\s+(get|is)([A-Z]\w*)\s*\(\s*\)', code):
            n = m.group(2)
            names.add(n[0].lower() + n[1:])
        for m in re.finditer(r'\b(?:protected|public)\s+[\w.<>]+\s+(\w+)\s*\(', code):
            names.add(m.group(1))
    _member_cache[f.path] = names
    return names


def adapter_kind(code, nm, f, model):
    """'recycler' / 'list' from the class of the adapter the code sets on a view (or None)."""
    if f is None or model is None:
        return None
    e = re.escape(nm)
    for m in re.finditer(r'(?<![\w.])' + e + r'\s*(?:!!|\?)?\s*\.\s*(?:adapter\s*=|setAdapter\s*\()\s*(\w+)', code):
        var = m.group(1)
        t = None
        dm = re.search(r'\b(?:val|var)\s+' + re.escape(var) + r'\s*(?::\s*([A-Z][\w.]*)|=\s*([A-Z][\w.]*)\s*[(<])', code)
        if dm:
            t = dm.group(1) or dm.group(2)
        elif var[:1].isupper():
            t = var
        if not t:
            continue
        full = model.resolve(f, t) or t
        anc = ' '.join(model.ancestors(full)) + ' ' + ' '.join(
            (model.classes[a].super_simple or '') for a in model.ancestors(full) if a in model.classes)
        if re.search(r'RecyclerView\.Adapter|RVAdapter|RecyclerViewAdapter|QuickAdapter|RecyclerAdapter', anc):
            return 'recycler'
        if re.search(r'BaseAdapter|ListAdapter|AbsAdapter|ArrayAdapter|CursorAdapter|LVAdapter|ExpandableListAdapter|SimpleAdapter', anc):
            return 'list'
    return None


def infer_synthetic_type(code, nm, f=None, model=None):
    """View class of a Kotlin synthetic property from the members the code uses on it."""
    e = re.escape(nm)
    for m in re.finditer(r'(?<![\w.])' + e + r'\s*(?:!!)?\s*as\??\s+([A-Z][\w.]*)', code):
        if f is None or model is None:
            return m.group(1)
        full = model.resolve(f, m.group(1)) or model.resolve_simple_global(m.group(1))
        if model.viewish(full):
            return m.group(1)
    members = set()
    assigned = set()
    for m in re.finditer(r'(?:(?<![\w.])|(?<=this\.))' + e + r'\s*(?:!!|\?)?\s*\.\s*(\w+)(\s*=(?!=))?', code):
        members.add(m.group(1))
        if m.group(2):
            assigned.add(m.group(1))
    chained = set(re.findall(r'(?<![\w.])' + e + r'\s*(?:!!|\?)?\s*\.\s*\w+\s*(?:!!|\?)?\s*\.\s*(\w+)', code))

    def has(*names):
        return any(n in members for n in names)
    text_assigned = 'text' in assigned
    guess = name_guess(nm)
    if f is not None and 'com.lvfq.pickerview.adapter.ArrayWheelAdapter' in f.imports.values() and \
            has('adapter', 'currentItem') and has('setOnItemSelectedListener', 'currentItem', 'setCyclic', 'setTextSize'):
        return 'com.lvfq.pickerview.lib.WheelView'
    if has('adapter', 'layoutManager', 'addItemDecoration', 'smoothScrollToPosition', 'addOnScrollListener',
           'setLayoutManager', 'scrollToPosition', 'isNestedScrollingEnabled', 'setHasFixedSize'):
        ak = adapter_kind(code, nm, f, model)
        if ak == 'list' or (ak is None and has('setOnItemClickListener', 'onItemClickListener', 'setSelection', 'divider', 'dividerHeight') and
                            not has('layoutManager', 'setLayoutManager', 'addItemDecoration')):
            return 'GridView' if guess == W + 'GridView' else 'ListView'
        if guess in (W + 'ListView', W + 'GridView') and not has('layoutManager', 'setLayoutManager', 'addItemDecoration'):
            return guess.split('.')[-1]
        if guess == 'android.support.v4.view.ViewPager' or has('currentItem', 'offscreenPageLimit', 'setCurrentItem'):
            return 'ViewPager'
        return 'RecyclerView'
    if has('currentItem', 'offscreenPageLimit', 'addOnPageChangeListener', 'setCurrentItem', 'setOnPageChangeListener'):
        return 'ViewPager'
    if has('setupWithViewPager', 'addTab', 'newTab', 'tabCount', 'getTabAt', 'addOnTabSelectedListener', 'tabMode',
           'setTabMode', 'selectedTabPosition', 'removeAllTabs'):
        return 'TabLayout'
    if has('finishRefresh', 'finishLoadMore', 'setEnableLoadMore', 'setOnRefreshListener', 'setOnLoadMoreListener',
           'autoRefresh', 'setEnableRefresh', 'setOnRefreshLoadMoreListener', 'setRefreshHeader', 'setRefreshFooter',
           'finishLoadMoreWithNoMoreData', 'setNoMoreData', 'resetNoMoreData', 'setEnableAutoLoadMore'):
        return 'com.scwang.smartrefresh.layout.SmartRefreshLayout'
    if has('loadUrl', 'settings', 'webViewClient', 'webChromeClient', 'loadDataWithBaseURL', 'setWebViewClient'):
        return 'WebView'
    if has('checkedRadioButtonId', 'check', 'clearCheck'):
        return 'RadioGroup'
    if has('setOnCheckedChangeListener'):
        if guess in (W + 'RadioGroup',):
            return 'RadioGroup'
        if guess == W + 'RadioButton':
            return 'RadioButton'
        return 'CheckBox'
    if has('isChecked', 'toggle', 'setChecked'):
        return 'RadioButton' if guess == W + 'RadioButton' else 'CheckBox'
    if has('setImageResource', 'setImageBitmap', 'setImageDrawable', 'setImageURI', 'scaleType', 'imageTintList',
           'setImageLevel', 'imageAlpha') or re.search(r'\.into\(\s*' + e + r'\b', code):
        return 'ImageButton' if guess == W + 'ImageButton' else 'ImageView'
    if has('addView', 'removeAllViews', 'childCount', 'getChildAt', 'removeView', 'orientation', 'removeViewAt',
           'indexOfChild'):
        if guess in (W + 'RelativeLayout', W + 'FrameLayout', W + 'RadioGroup'):
            return guess.split('.')[-1]
        return 'LinearLayout'
    if has('setOnSeekBarChangeListener'):
        return 'SeekBar'
    if has('rating', 'setRating', 'numStars'):
        return 'RatingBar'
    if has('progress', 'max', 'setProgress', 'isIndeterminate'):
        return 'ProgressBar'
    if has('inflate', 'layoutResource'):
        return 'ViewStub'
    edit_only = has('setSelection', 'selectAll', 'extendSelection') or ('text' in members and chained & {
        'clear', 'insert', 'append', 'delete', 'replace'})
    textish = has('text', 'setText', 'textSize', 'setTextColor', 'textColor', 'setTextSize', 'paint', 'typeface',
                  'gravity', 'setCompoundDrawables', 'setCompoundDrawablesWithIntrinsicBounds', 'compoundDrawablePadding',
                  'maxLines', 'lineCount', 'ellipsize', 'hint', 'setHint', 'addTextChangedListener', 'inputType',
                  'imeOptions', 'setOnEditorActionListener', 'setTextIsSelectable', 'movementMethod', 'append',
                  'setHintTextColor', 'filters', 'isCursorVisible', 'isFocusableInTouchMode', 'setFilters', 'error',
                  'setLines', 'maxEms', 'setSingleLine', 'isSingleLine', 'isEnabled', 'isClickable')
    if edit_only and not text_assigned:
        return 'EditText'
    if textish or edit_only:
        if guess == W + 'EditText' and not text_assigned:
            return 'EditText'
        if guess in (W + 'Button', W + 'CheckBox', W + 'RadioButton') and not text_assigned:
            return guess.split('.')[-1]
        if guess in (W + 'Button', W + 'CheckBox', W + 'RadioButton'):
            return guess.split('.')[-1]
        if 'text' in members or textish:
            return 'TextView' if guess not in (W + 'TextView', W + 'Button', W + 'EditText') or guess == W + 'EditText' else guess.split('.')[-1]
    return None


# ----------------------------------------------------------------------------------------------------
# Resolution of id occurrences to layouts, and the view class per (layout, id)
# ----------------------------------------------------------------------------------------------------


def effective(model, scope, attr, memo):
    key = (scope.name, attr)
    if key in memo:
        return memo[key]
    memo[key] = set()
    res = set(getattr(scope, attr))
    if attr == 'item':
        res |= model.ctor_layouts.get(scope.name, set())
    else:
        res |= model.ctor_main.get(scope.name, set())
    if not res and scope.super_full in model.classes:
        res = set(effective(model, model.classes[scope.super_full], attr, memo))
    memo[key] = res
    return res


def chain(scope):
    out = []
    s = scope
    while s is not None:
        out.append(s)
        s = s.parent
    return out


THISLIKE = re.compile(r'^(this|\w+\.this|this@\w+|getActivity\(\)|activity|requireActivity\(\)|mActivity|mContext|context|getContext\(\)|requireContext\(\)|getView\(\)|view|rootView|mRootView|mView)(!!)?$')


def find_layout_scope(model, kind, scope, memo):
    if kind == 'main':
        orders = [('main', False), ('item', False)]
    elif kind == 'item':
        orders = [('item', False), ('main', False)]
    else:
        orders = None
    if orders:
        for attr, _ in orders:
            for s in chain(scope):
                if effective(model, s, attr, memo):
                    return s, attr
        return None
    for s in chain(scope):
        if s.adapterish and effective(model, s, 'item', memo):
            return s, 'item'
        if effective(model, s, 'main', memo):
            return s, 'main'
        if effective(model, s, 'item', memo):
            return s, 'item'
    return None


def resolve_occurrences(model):
    memo = {}
    # per (class, attr): id -> [(wanted type, parent id)]; layouts get the ids of their class and its ancestors
    class_ids = defaultdict(lambda: defaultdict(list))
    layout_ids = defaultdict(lambda: OrderedDict())       # layout -> id -> [types]
    layout_parent = defaultdict(dict)                     # layout -> id -> parent id
    lost = []

    def put(lay, idn, wanted, parent):
        layout_ids[lay].setdefault(idn, []).append(wanted)
        if parent and idn not in layout_parent[lay]:
            layout_parent[lay][idn] = parent

    def outer(scope):
        named = [s for s in chain(scope) if s.kind == 'class'] if scope is not None else []
        return named[-1].name if named else None

    # the ids a class looks up in another layout it inflates itself (a pop-up's, a dialog's, a tab's, a row's): its
    # switch's case for such an id, or a lookup of it on a view that is not the screen's own, is that layout's view,
    # not one of its screen
    inflated_ids = defaultdict(lambda: defaultdict(set))     # class -> id -> those layouts
    for f, pos, idn, target, typ, how, parent, recv, lhs in model.occ:
        if target[0] == 'layout':
            inflated_ids[outer(scope_at(f, pos))][idn].add(target[1])

    for f, pos, idn, target, typ, how, parent, recv, lhs in model.occ:
        wanted = (model.resolve(f, typ) or typ) if typ and typ != 'fragment' else typ
        kind, obj = target
        if kind == 'layout':
            put(obj, idn, wanted, parent)
            continue
        scope = obj
        if scope is None:
            lost.append((f.path, idn))
            continue
        if (how == 'case' or (kind == 'any' and recv and recv not in MAINISH)) and idn in inflated_ids.get(outer(scope), {}):
            if wanted:
                for lay in inflated_ids[outer(scope)][idn]:
                    put(lay, idn, wanted, parent)
            continue
        found = find_layout_scope(model, kind, scope, memo)
        if found is None:
            # no layout in reach: keep it on the outermost named class (subclasses or callers may supply one)
            named = [s for s in chain(scope) if s.kind == 'class']
            if not named:
                lost.append((f.path, idn))
                continue
            attr = 'item' if (kind == 'item' or (kind == 'any' and named[0].adapterish)) else 'main'
            holder = named[0] if attr == 'item' else named[-1]
            class_ids[(holder.name, attr)][idn].append((wanted, parent))
            continue
        s, attr = found
        class_ids[(s.name, attr)][idn].append((wanted, parent))
    # distribute: every class (and anonymous scope) with layouts gets its own ids and its ancestors' ids
    all_scopes = [s for f in model.files for s in f.scopes]
    used = set()
    for s in all_scopes:
        for attr in ('main', 'item'):
            lays = effective(model, s, attr, memo)
            if not lays:
                continue
            names = [s.name] + list(model.ancestors(s.super_full)) if s.super_full else [s.name]
            for nm in names:
                ids = class_ids.get((nm, attr))
                if not ids:
                    continue
                used.add((nm, attr))
                for lay in lays:
                    for idn, lst in ids.items():
                        for wanted, parent in lst:
                            put(lay, idn, wanted, parent)
    # helpers without a layout of their own (title builders, dialogs' helpers, static utils) look views up
    # in the screen handed to them: new Helper(this) / Helper.method(activity) -> the caller's layout
    pending = {k: v for k, v in class_ids.items() if k not in used}
    by_simple = defaultdict(list)
    for (nm, attr), ids in pending.items():
        if '#' in nm:
            continue
        by_simple[nm.split('.')[-1]].append((nm, attr, ids))
    if by_simple:
        pat = re.compile(r'(?:\bnew\s+)?\b(' + '|'.join(sorted(map(re.escape, by_simple))) + r')\s*(?:<[^()]*>)?\s*(?:\.\s*\w+\s*)?\(')
        for f in model.files:
            code = f.code
            for m in pat.finditer(code):
                simple = m.group(1)
                args, close = split_args(code, m.end() - 1)
                scope = scope_at(f, m.start())
                targets = []
                for a0, a1 in args:
                    arg = re.sub(r'\s+', '', code[a0:a1])
                    arg = re.sub(r'^\(\w+\)', '', arg)
                    lay = lookup_var(f.vmap, norm_recv(arg), a0) if arg else None
                    if lay:
                        targets.append(('layout', lay))
                    elif THISLIKE.match(arg) and scope is not None:
                        targets.append(('main' if 'this' in arg or 'ctivity' in arg else 'any', scope))
                for nm, attr, ids in by_simple[simple]:
                    if model.resolve(f, simple) != nm:
                        continue
                    for kind, obj in targets[:1]:
                        lays = [obj] if kind == 'layout' else []
                        if kind != 'layout':
                            found = find_layout_scope(model, kind, obj, memo)
                            if found:
                                lays = sorted(effective(model, found[0], found[1], memo))
                        for lay in lays:
                            used.add((nm, attr))
                            for idn, lst in ids.items():
                                for wanted, parent in lst:
                                    put(lay, idn, wanted, parent)
    # helpers whose constructor takes a screen class of the tree: class X(private val activity: SomeActivity)
    for (nm, attr), ids in pending.items():
        if (nm, attr) in used or nm not in model.classes:
            continue
        sc = model.classes[nm]
        f = sc.f
        simple = nm.split('.')[-1]
        if f.kotlin:
            hdr = f.code[sc.header_start:sc.start]
            types = re.findall(r'\w+\s*:\s*([A-Z]\w*)', hdr)
        else:
            types = []
            for m in re.finditer(r'\b' + re.escape(simple) + r'\s*\(([^()]*)\)\s*\{', f.code):
                types += re.findall(r'([A-Z]\w*)(?:<[^>]*>)?\s+\w+\s*(?:,|$)', m.group(1))
        for t in types:
            full = model.resolve(f, t)
            if full in model.classes:
                lays = effective(model, model.classes[full], 'main', memo)
                for lay in sorted(lays):
                    used.add((nm, attr))
                    for idn, lst in ids.items():
                        for wanted, parent in lst:
                            put(lay, idn, wanted, parent)
    for key, ids in class_ids.items():
        if key not in used:
            for idn in ids:
                lost.append((key[0], idn))
    model.layout_parent = layout_parent
    return layout_ids, lost


def explicit_class(model, idn, wanted, note=True):
    """Most specific class satisfying every wanted type (None when the code asks for no class)."""
    cands = []
    for w in wanted:
        if w is None or w == 'fragment':
            continue
        if '.' not in w:
            w = model.resolve_simple_global(w)
        if w and model.viewish(w):
            cands.append(w)
        elif w and note:
            model.notes.append('id %s: %s is no view class (ignored)' % (idn, w))
    best = None
    conflict = False
    for c in cands:
        if best is None:
            best = c
        elif model.subclass_of(c, best) or (c not in FRAMEWORK and model.subclass_of(model.tag_class(c) or '', best)):
            best = c
        elif model.subclass_of(best, c) or (best not in FRAMEWORK and model.subclass_of(model.tag_class(best) or '', c)):
            pass
        else:
            # incompatible: keep the more frequent one
            if cands.count(c) > cands.count(best):
                best = c
            conflict = True
    if conflict and note:
        model.notes.append('type conflict for id %s: %s (chose %s)' % (idn, sorted(set(cands)), best))
    if best in ('android.view.View',):
        return None
    return best


def pick_class(model, idn, wanted, global_best=None):
    """Class for a view: the code's most specific cast, else (for plain View) the class the same id has
    elsewhere, else a guess from the id's words."""
    if 'fragment' in wanted:
        return 'fragment'
    best = explicit_class(model, idn, wanted)
    # a view the code only shows text in stays a text view, though the same id is an input elsewhere
    guess = name_guess(idn)
    shows_text = (best is not None and not model.subclass_of(best, W + 'EditText')
                  and not (guess and model.subclass_of(guess, W + 'EditText')))
    if global_best and global_best != best and not (shows_text and model.subclass_of(global_best, W + 'EditText')):
        if best is None or model.subclass_of(global_best, best) or (
                global_best not in FRAMEWORK and model.subclass_of(model.tag_class(global_best) or '', best)):
            best = global_best
    if best is None:
        return name_guess(idn) or W + 'LinearLayout'
    if best == 'android.view.ViewGroup':
        return W + 'LinearLayout'
    return best


TOKEN_CLASSES = [
    ({'rv', 'recycler', 'recyclerview', 'recyle', 'recylerview'}, 'android.support.v7.widget.RecyclerView'),
    ({'vp', 'viewpager', 'pager'}, 'android.support.v4.view.ViewPager'),
    ({'tablayout', 'tabs'}, 'android.support.design.widget.TabLayout'),
    ({'wv', 'webview', 'web'}, 'android.webkit.WebView'),
    ({'lv', 'listview', 'list'}, W + 'ListView'),
    ({'gv', 'gridview', 'grid'}, W + 'GridView'),
    ({'sv', 'scrollview', 'scroll'}, W + 'ScrollView'),
    ({'cb', 'checkbox', 'check', 'ck', 'chk'}, W + 'CheckBox'),
    ({'rg', 'radiogroup'}, W + 'RadioGroup'),
    ({'rb', 'radiobutton', 'radio'}, W + 'RadioButton'),
    ({'sw', 'switch', 'toggle'}, W + 'CheckBox'),
    ({'pb', 'progress', 'progressbar', 'seek', 'seekbar'}, W + 'ProgressBar'),
    ({'et', 'edt', 'edit', 'edittext', 'input', 'etv'}, W + 'EditText'),
    ({'imgb', 'ibtn', 'imagebutton', 'imgbtn'}, W + 'ImageButton'),
    ({'iv', 'img', 'image', 'imageview', 'icon', 'avatar', 'logo', 'pic', 'photo', 'ic', 'imgv', 'portrait', 'qr',
      'arrow', 'thumb', 'cover'}, W + 'ImageView'),
    ({'btn', 'button', 'bt'}, W + 'Button'),
    ({'tv', 'txt', 'text', 'textview', 'title', 'name', 'label', 'num', 'number', 'count', 'time', 'date', 'desc',
      'hint', 'tip', 'tips', 'content', 'msg', 'message', 'price', 'money', 'status', 'phone', 'address', 'info',
      'value', 'tag', 'total', 'detail', 'details', 'remark', 'reason', 'score', 'type', 'day', 'month', 'year',
      'amount', 'unit', 'mobile', 'nick', 'nickname', 'result', 'sum', 'state'}, W + 'TextView'),
    ({'rl', 'relative', 'rlyt', 'rel'}, W + 'RelativeLayout'),
    ({'fl', 'frame', 'container', 'fragment', 'content_frame'}, W + 'FrameLayout'),
    ({'ll', 'layout', 'lay', 'lyt', 'linear', 'group', 'parent', 'panel', 'box', 'root', 'bar', 'area', 'item',
      'header', 'head', 'footer', 'body', 'view', 'lin', 'llyt', 'wrap', 'row', 'line_layout', 'menu', 'part',
      'section', 'block', 'card', 'lv_layout', 'rela', 'relat'}, W + 'LinearLayout'),
    ({'line', 'divider', 'split', 'div', 'space', 'dot', 'point', 'indicator', 'cursor'}, 'android.view.View'),
]


NAME_PREFIXES = {'tv', 'et', 'iv', 'btn', 'rv', 'll', 'rl', 'cb', 'rb', 'rg', 'sw', 'lv', 'gv', 'vp', 'img', 'edt',
                 'txt', 'fl', 'sv', 'pb', 'wv', 'ib', 'imgb', 'ibtn', 'bt', 'lin', 'rel', 'ck', 'chk', 'tab', 'edit'}


def id_tokens(idn):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1_\2', idn)
    s = re.sub(r'([A-Z]+)([A-Z][a-z])', r'\1_\2', s)
    return [t for t in re.split(r'[_\d]+', s.lower()) if t]


def name_guess(idn):
    """View class guessed from an id: its last word, then its first word, then any word."""
    toks = id_tokens(idn)
    if not toks:
        return W + 'TextView'
    if re.search(r'(?i)refresh', idn):
        return None
    low = idn.lower()
    for suf, cls in (('recyclerview', 'android.support.v7.widget.RecyclerView'), ('gridview', W + 'GridView'),
                     ('expandablelistview', W + 'ExpandableListView'), ('listview', W + 'ListView'),
                     ('scrollview', W + 'ScrollView'), ('webview', 'android.webkit.WebView'),
                     ('imageview', W + 'ImageView'), ('textview', W + 'TextView'), ('edittext', W + 'EditText'),
                     ('viewpager', 'android.support.v4.view.ViewPager'), ('tablayout', 'android.support.design.widget.TabLayout'),
                     ('imagebutton', W + 'ImageButton'), ('checkbox', W + 'CheckBox'), ('radiogroup', W + 'RadioGroup'),
                     ('radiobutton', W + 'RadioButton'), ('progressbar', W + 'ProgressBar'), ('seekbar', W + 'SeekBar'),
                     ('ratingbar', W + 'RatingBar'), ('relativelayout', W + 'RelativeLayout'),
                     ('framelayout', W + 'FrameLayout'), ('linearlayout', W + 'LinearLayout'), ('cardview', 'android.support.v7.widget.CardView')):
        if low.endswith(suf):
            return cls
    if toks[0] == 'm' and len(toks) > 1:
        toks = toks[1:]
    if toks[0] in NAME_PREFIXES:
        order = [toks[0], toks[-1]] + toks[1:-1]
    else:
        order = [toks[-1], toks[0]] + toks[1:-1]
    for t in order:
        for words_, cls in TOKEN_CLASSES:
            if t in words_:
                return cls
    low = idn.lower()
    for sub, cls in (('layout', W + 'LinearLayout'), ('recycler', 'android.support.v7.widget.RecyclerView'),
                     ('img', W + 'ImageView'), ('icon', W + 'ImageView'), ('image', W + 'ImageView'),
                     ('btn', W + 'Button'), ('text', W + 'TextView'), ('txt', W + 'TextView')):
        if sub in low:
            return cls
    return W + 'TextView'


def _resolve_simple_global(self, simple):
    for p in IMPLICIT_PKGS:
        if p + simple in FRAMEWORK:
            return p + simple
    if simple in ('View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + simple
    if simple in SIMPLE_KNOWN:
        return SIMPLE_KNOWN[simple]
    if len(self.by_simple.get(simple, [])) == 1:
        return self.by_simple[simple][0]
    return suffix_parent(simple)


Model.resolve_simple_global = _resolve_simple_global

# ----------------------------------------------------------------------------------------------------
# Existing resources (hand-written files and the support AARs)
# ----------------------------------------------------------------------------------------------------

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'string-array': 'array',
              'integer-array': 'array', 'array': 'array', 'attr': 'attr', 'declare-styleable': 'styleable',
              'bool': 'bool', 'integer': 'integer', 'plurals': 'plurals', 'fraction': 'fraction', 'drawable': 'drawable',
              'id': 'id'}


def is_generated_file(path):
    try:
        if path.endswith('.png'):
            with open(path, 'rb') as fh:
                data = fh.read(200)
            return PNG_MARK in data
        with open(path, encoding='utf-8', errors='replace') as fh:
            head = fh.read(300)
        return GEN_MARK in head
    except OSError:
        return False


def gen_values_file(name):
    return name.endswith('_gen.xml') or name == 'public.xml'


def parse_values_names(text, out):
    for m in re.finditer(r'<(string|color|dimen|style|string-array|integer-array|array|attr|declare-styleable|bool|integer|plurals|fraction|drawable|item)(?=[\s/>])([^>]*?)/?>', text):
        tag, attrs = m.group(1), m.group(2)
        nm = re.search(r'\bname\s*=\s*"([^"]+)"', attrs)
        if not nm:
            continue
        name = nm.group(1)
        if tag == 'item':
            tm = re.search(r'\btype\s*=\s*"([^"]+)"', attrs)
            if not tm:
                continue
            t = tm.group(1)
        else:
            t = VALUE_TAGS[tag]
        if t == 'attr' and ':' in name:
            continue
        out[t].add(name.replace('.', '_') if t == 'style' else name)


def scan_existing(model):
    """Names defined by hand-written files; refs made by hand-written XML; generated files present."""
    defined = defaultdict(set)
    xml_refs = defaultdict(lambda: defaultdict(int))
    gen_files = set()
    hand_layout_ids = set()
    handfiles = []
    if os.path.isdir(RES):
        for d in sorted(os.listdir(RES)):
            dp = os.path.join(RES, d)
            if not os.path.isdir(dp):
                continue
            typ = d.split('-')[0]
            for fn in sorted(os.listdir(dp)):
                path = os.path.join(dp, fn)
                if typ == 'values':
                    if gen_values_file(fn):
                        gen_files.add(path)
                        continue
                    with open(path, encoding='utf-8', errors='replace') as fh:
                        text = fh.read()
                    parse_values_names(text, defined)
                    handfiles.append(path)
                    continue
                if is_generated_file(path):
                    gen_files.add(path)
                    continue
                name = fn.split('.')[0]
                defined[typ].add(name)
                if fn.endswith('.xml'):
                    handfiles.append(path)
    for path in handfiles + ([MANIFEST] if os.path.exists(MANIFEST) else []):
        with open(path, encoding='utf-8', errors='replace') as fh:
            text = fh.read()
        text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
        for m in re.finditer(r'@\+id/([\w.]+)', text):
            defined['id'].add(m.group(1))
        for m in re.finditer(r'(?<![\w+])@(?:\*?com\.belvirix\.zzsh:)?(drawable|color|string|dimen|style|layout|anim|array|mipmap|id|xml|raw|menu|integer|bool|animator|interpolator)/([\w.]+)', text):
            xml_refs[m.group(1)][m.group(2)] += 1
        for m in re.finditer(r'<style\b[^>]*\bparent\s*=\s*"(?:@style/)?([\w.]+)"', text):
            if not re.match(r'(Theme|Widget|TextAppearance|Base|Platform|ThemeOverlay|Animation|RtlOverlay|Animation)\.', m.group(1)) \
                    and not m.group(1).startswith('android:'):
                xml_refs['style'][m.group(1)] += 1
    return defined, xml_refs, gen_files


def aar_names():
    """Resource names of the support AARs (28.0.0) from ~/.m2, by type."""
    names = defaultdict(set)
    base = os.path.expanduser('~/.m2/repository/com/android/support')
    if not os.path.isdir(base):
        return names
    for art in sorted(os.listdir(base)):
        d = os.path.join(base, art, '28.0.0')
        if not os.path.isdir(d):
            continue
        for fn in os.listdir(d):
            if not fn.endswith('.aar'):
                continue
            try:
                z = zipfile.ZipFile(os.path.join(d, fn))
            except zipfile.BadZipFile:
                continue
            for zi in z.namelist():
                if not zi.startswith('res/') or zi.endswith('/'):
                    continue
                parts = zi.split('/')
                if len(parts) != 3:
                    continue
                typ = parts[1].split('-')[0]
                if typ == 'values':
                    text = z.read(zi).decode('utf-8', 'replace')
                    parse_values_names(text, names)
                    for m in re.finditer(r'<attr\s+name="(\w+)"', text):
                        names['attr'].add(m.group(1))
                    for m in re.finditer(r'@\+id/(\w+)', text):
                        names['id'].add(m.group(1))
                else:
                    names[typ].add(parts[2].split('.')[0])
                    if parts[2].endswith('.xml') and typ in ('layout', 'menu'):
                        for m in re.finditer(r'@\+id/(\w+)', z.read(zi).decode('utf-8', 'replace')):
                            names['id'].add(m.group(1))
    return names

# ----------------------------------------------------------------------------------------------------
# Writers
# ----------------------------------------------------------------------------------------------------


def h32(name):
    return int(hashlib.md5(name.encode()).hexdigest()[:8], 16)


def words(name):
    s = re.sub(r'([a-z0-9])([A-Z])', r'\1 \2', name)
    s = s.replace('_', ' ').strip()
    return re.sub(r'\s+', ' ', s)


def xml_escape(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace('>', '&gt;').replace('"', '&quot;')


def str_escape(s):
    s = xml_escape(s).replace("'", "\\'")
    if s[:1] in '@?':
        s = '\\' + s
    return s


HUES = [('red', 0.0), ('hong', 0.0), ('orange', 0.08), ('yellow', 0.15), ('huang', 0.15), ('gold', 0.12),
        ('green', 0.33), ('lvse', 0.33), ('cyan', 0.5), ('blue', 0.6), ('lan', 0.6), ('purple', 0.78),
        ('violet', 0.78), ('pink', 0.92), ('brown', 0.07)]


# state words of drawable names: a pair (on/off, normal/selected, checked/unchecked ...) gets two colours far apart
STATE_ON = {'on', 'selected', 'select', 'sel', 'checked', 'check', 'pressed', 'press', 'open', 'success', 'true', 'yes',
            'focused', 'focus', 'enable', 'enabled', 'tick', 'green', 'light', 'active', 'hl', 'xz'}
STATE_OFF = {'off', 'normal', 'nor', 'unselected', 'unselect', 'unsel', 'unchecked', 'uncheck', 'close', 'fail', 'gray',
             'grey', 'dis', 'disable', 'disabled', 'default', 'false', 'no', 'deepgray', 'wxz'}
STATE_COLORS = {}     # drawable name -> colour, filled for the names that have a partner in another state
STATE_ON_COLOR, STATE_OFF_COLOR = '#2F80ED', '#C8CCD2'


def state_of(name):
    toks = re.split(r'[_\d]+', re.sub(r'([a-z])([A-Z])', r'\1_\2', name).lower())
    on = [t for t in toks if t in STATE_ON]
    off = [t for t in toks if t in STATE_OFF]
    stem = '_'.join(t for t in toks if t and t not in STATE_ON and t not in STATE_OFF)
    if off and not on:
        return stem, 'off'
    if on and not off:
        return stem, 'on'
    if on and off:   # dis_light, un..: the off word wins
        return stem, 'off'
    return stem, None


def pair_states(names):
    """Colours for drawables that come in two states: the 'on' one blue, the 'off' one light grey."""
    groups = defaultdict(dict)
    for n in names:
        stem, st = state_of(n)
        if st:
            groups[stem].setdefault(st, []).append(n)
    for stem, by in groups.items():
        if len(by) == 2:
            for n in by['on']:
                STATE_COLORS[n] = STATE_ON_COLOR
            for n in by['off']:
                STATE_COLORS[n] = STATE_OFF_COLOR


def name_color(name, role=None):
    """A colour derived from the name: words set the hue, role sets the lightness."""
    if name in STATE_COLORS:
        return STATE_COLORS[name]
    low = name.lower()
    m = re.search(r'(?:^|_)([0-9a-f]{6})(?:$|_)', low)
    if m and re.search(r'color|col|c_', low):
        return '#' + m.group(1).upper()
    if re.search(r'transparent|translucen|touming', low):
        return '#80000000' if re.search(r'half|translucen|dim|shade', low) else '#00000000'
    if re.search(r'(^|_)white|bai(_|$)', low):
        return '#FFFFFF'
    if re.search(r'(^|_)black', low):
        return '#212121'
    h = h32(name)
    hue = (h % 360) / 360.0
    sat = 0.55 + (h >> 9) % 30 / 100.0
    grey = re.search(r'gr[ae]y|hui|line|divider|split', low) is not None
    for w, hv in HUES:
        if w in low:
            hue = hv
            break
    if role is None:
        if re.search(r'txt|text|font|title|word|black|dark|content', low):
            role = 'text'
        elif re.search(r'bg|background|back_?ground|window|light|line|divider|split', low):
            role = 'light'
        else:
            role = 'mid'
    if role == 'text':
        val = 0.30 + (h >> 5) % 15 / 100.0
        if any(w in low for w, _ in HUES):
            val = 0.75
    elif role == 'light':
        val = 0.95
        sat = 0.10
    else:
        val = 0.80
    if grey:
        sat = 0.0
        val = {'text': 0.45, 'light': 0.88, 'mid': 0.62}[role]
    r, g, b = colorsys.hsv_to_rgb(hue, sat, val)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))


def hex_rgb(c):
    c = c.lstrip('#')
    if len(c) == 8:
        c = c[2:]
    return tuple(int(c[i:i + 2], 16) for i in (0, 2, 4))


def png_bytes(w, h, rgba_fn):
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            raw.extend(rgba_fn(x, y))

    def chunk(t, data):
        c = struct.pack('>I', len(data)) + t + data
        return c + struct.pack('>I', zlib.crc32(t + data) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'tEXt', b'Software\x00' + PNG_MARK)
            + chunk(b'IDAT', zlib.compress(bytes(raw), 9)) + chunk(b'IEND', b''))


def round_shape(name):
    return re.search(r'(?i)circle|round|dot|oval|point|head|avatar|ball|yuan', name) is not None


def drawable_png(name, size=48, color=None):
    col = hex_rgb(color or name_color(name, 'mid'))
    oval = round_shape(name)
    r = size / 2.0

    def px(x, y):
        if oval:
            dx, dy = x + 0.5 - r, y + 0.5 - r
            if dx * dx + dy * dy > r * r:
                return (0, 0, 0, 0)
        return (col[0], col[1], col[2], 255)
    return png_bytes(size, size, px)


def xml_head(root_line):
    return '<?xml version="1.0" encoding="utf-8"?>\n' + GEN_MARK + '\n' + root_line


SELECTOR_RE = re.compile(r'(?i)selector|^checkbox$|_checkbox|checkbox_|^bg_btn|^btn_bg|_state_|^state_|_check_bg')


def drawable_xml(name, kind=None):
    """A shape, or a selector (kind 'selector', or by name when no kind is asked)."""
    c = name_color(name, 'mid')
    if kind == 'selector' or (kind is None and SELECTOR_RE.search(name)):
        # the checked / selected / pressed state and the plain one: blue and light grey, apart at a glance
        alt, c = STATE_ON_COLOR, STATE_OFF_COLOR
        shape = 'oval' if round_shape(name) else 'rectangle'
        size = '<size android:width="20dp" android:height="20dp"/>'
        on = '<shape android:shape="%s"><solid android:color="%s"/>%s</shape>' % (shape, alt, size)
        off = '<shape android:shape="%s"><solid android:color="%s"/>%s</shape>' % (shape, c, size)
        items = ''.join('    <item android:%s="true">%s</item>\n' % (st, on)
                        for st in ('state_checked', 'state_selected', 'state_pressed'))
        return xml_head('<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                        + items + '    <item>%s</item>\n</selector>\n' % off)
    shape = 'oval' if round_shape(name) else 'rectangle'
    corners = '    <corners android:radius="6dp"/>\n' if re.search(r'(?i)corner|border|btn|button|tag|chip', name) and shape == 'rectangle' else ''
    stroke = ''
    if re.search(r'(?i)(^|_)(ic|icon|img|image|ico|arrow)(_|$)', name):
        stroke = '    <size android:width="24dp" android:height="24dp"/>\n'
    if re.search(r'(?i)border|stroke|frame', name):
        return xml_head('<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="%s">\n'
                        '    <solid android:color="#FFFFFF"/>\n    <stroke android:width="1dp" android:color="%s"/>\n%s</shape>\n'
                        % (shape, c, corners))
    return xml_head('<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="%s">\n'
                    '    <solid android:color="%s"/>\n%s%s</shape>\n' % (shape, c, corners, stroke))


def distinct_colors(names):
    """One placeholder colour per name, hues spread evenly from the first name's colour so they tell apart."""
    r, g, b = [v / 255.0 for v in hex_rgb(name_color(names[0], 'mid'))]
    hh, ss, vv = colorsys.rgb_to_hsv(r, g, b)
    out = []
    for i in range(len(names)):
        r, g, b = colorsys.hsv_to_rgb((hh + float(i) / len(names)) % 1.0, max(ss, 0.55), max(vv, 0.75))
        out.append('#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255)))
    return out


def frame_names(name):
    return [name + '_frame1', name + '_frame2']


def animation_list_xml(name):
    """An <animation-list> (what an AnimationDrawable cast needs) of two frames, each a placeholder drawable."""
    items = ''.join('    <item android:drawable="@drawable/%s" android:duration="400" />\n' % fr for fr in frame_names(name))
    return xml_head('<animation-list xmlns:android="http://schemas.android.com/apk/res/android" android:oneshot="false">\n'
                    + items + '</animation-list>\n')


def level_list_xml(name):
    """A <level-list> (what a LevelListDrawable cast needs): one plain shape per level, colours apart."""
    shape = 'oval' if round_shape(name) else 'rectangle'
    levels = (0, 1, 10000)
    cols = distinct_colors(['%s_level%d' % (name, lv) for lv in levels])
    items = ''.join('    <item android:maxLevel="%d"><shape android:shape="%s"><solid android:color="%s"/>'
                    '<size android:width="24dp" android:height="24dp"/></shape></item>\n' % (lv, shape, c)
                    for lv, c in zip(levels, cols))
    return xml_head('<level-list xmlns:android="http://schemas.android.com/apk/res/android">\n' + items + '</level-list>\n')


# Drawable classes the code casts a drawable to -> the resource kind that inflates to that class
DRAWABLE_CASTS = {'AnimationDrawable': 'animation', 'GradientDrawable': 'shape', 'StateListDrawable': 'selector',
                  'BitmapDrawable': 'bitmap', 'LevelListDrawable': 'level'}
DRAWABLE_ROOTS = {'animation': ('animation-list',), 'shape': ('shape',), 'selector': ('selector',),
                  'bitmap': ('bitmap', 'nine-patch'), 'level': ('level-list',)}
_DCAST_J = re.compile(r'(?<![\w$)\]>])\(\s*(?:android\.graphics\.drawable\.)?(' + '|'.join(DRAWABLE_CASTS) + r')\s*\)\s*')
_DCAST_K = re.compile(r'\bas\??\s+(?:android\.graphics\.drawable\.)?(' + '|'.join(DRAWABLE_CASTS) + r')\b')
# the view's drawable the code reads, and the calls that set it
_DSLOT_GET = re.compile(r'^(.*?)\.(getBackground\(\)|background|getDrawable\(\)|drawable|getCurrent\(\)|current)$')
_DSLOT_SET = {'background': r'(?:setBackgroundResource|setBackground|setBackgroundDrawable|backgroundResource\s*=|background\s*=)',
              'image': r'(?:setImageResource|setImageDrawable|imageResource\s*=)'}


def chain_after(code, i):
    """The call/member chain expression starting at i (Java, after a cast): text up to its end."""
    n = len(code)
    j = i
    while j < n:
        c = code[j]
        if IDENT_CH.match(c) or c in '.':
            j += 1
        elif c in '([':
            j = match_brace(code, j) + 1
        elif c in ' \t\r\n':
            k = j
            while k < n and code[k] in ' \t\r\n':
                k += 1
            if k < n and (code[k] == '.' or code[j - 1] == '.'):
                j = k
            else:
                break
        else:
            break
    return code[i:j]


def drawable_kinds(model, layout_texts):
    """drawable name -> resource kind the code's casts need ('animation', 'shape', 'selector', 'bitmap', 'level'):
    casts of getDrawable(R.drawable.x), and casts of a view's getBackground()/getDrawable() where the same file
    gives that view R.drawable.x (or a layout gives the view's id @drawable/x)."""
    kinds = defaultdict(set)
    # layout XML: id -> {slot: {drawables}}
    xml_slots = defaultdict(lambda: defaultdict(set))
    for text in layout_texts:
        for m in re.finditer(r'<[\w.]+\b([^>]*?)/?>', text, re.S):
            attrs = m.group(1)
            im = re.search(r'android:id="@\+?id/(\w+)"', attrs)
            if not im:
                continue
            for am in re.finditer(r'(android:background|android:src|app:srcCompat)="@drawable/(\w+)"', attrs):
                xml_slots[im.group(1)]['background' if am.group(1).endswith('background') else 'image'].add(am.group(2))
    for f in model.files:
        code = f.code
        if 'Drawable' not in code:
            continue
        casts = []
        if f.kotlin:
            for m in _DCAST_K.finditer(code):
                st = expr_start(code, m.start())
                casts.append((m.start(), DRAWABLE_CASTS[m.group(1)], code[st:m.start()]))
        else:
            for m in _DCAST_J.finditer(code):
                casts.append((m.start(), DRAWABLE_CASTS[m.group(1)], chain_after(code, m.end())))
        for pos, kind, expr in casts:
            ex = re.sub(r'\s+', '', expr).replace('!!', '').replace('?.', '.')
            dm = re.search(r'getDrawable\w*\((?:[^()]*,)?R\.drawable\.(\w+)\)$', ex)
            if dm:
                kinds[dm.group(1)].add(kind)
                continue
            gm = _DSLOT_GET.match(ex)
            if not gm:
                continue
            recv = norm_recv(gm.group(1))
            slot = 'background' if 'ackground' in gm.group(2) else 'image'
            names = set()
            rx = re.escape(recv).replace(r'\.', r'\s*(?:!!|\?)?\.\s*')
            for sm in re.finditer(r'(?<![\w.])(?:this\s*\.\s*)?' + rx + r'\s*(?:!!|\?)?\s*\.\s*' + _DSLOT_SET[slot], code):
                seg = code[sm.end():sm.end() + 160]
                seg = seg[:max(seg.find(';'), seg.find('\n'))] if (';' in seg or '\n' in seg) else seg
                names |= set(re.findall(r'R\.drawable\.(\w+)', seg))
            # the view's id: findViewById(R.id.x) in the expression, an assignment from one, or a synthetic name
            ids = set(re.findall(r'R\.id\.(\w+)', recv))
            if not ids:
                last = recv.split('.')[-1]
                for am in re.finditer(r'(?<![\w])' + re.escape(last) + r'\s*(?::\s*[\w.<>?]+)?\s*=\s*[^;\n]*?R\.id\.(\w+)', code):
                    ids.add(am.group(1))
                if f.synthetic and re.match(r'^\w+$', recv):
                    ids.add(recv)
            for idn in ids:
                names |= xml_slots.get(idn, {}).get(slot, set())
            for nm in names:
                kinds[nm].add(kind)
    out = {}
    for nm, ks in kinds.items():
        order = [k for k in ('animation', 'level', 'selector', 'shape', 'bitmap') if k in ks]
        if len(order) > 1:
            model.notes.append('drawable %s: the code casts it to %s (wrote %s)' % (nm, sorted(ks), order[0]))
        out[nm] = order[0]
    return out


def anim_xml(name):
    low = name.lower()
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    if 'rotate' in low:
        return xml_head('<rotate %s android:fromDegrees="0" android:toDegrees="360" android:pivotX="50%%" '
                        'android:pivotY="50%%" android:duration="800" android:repeatCount="-1" '
                        'android:interpolator="@android:anim/linear_interpolator"/>\n' % ns)
    if re.search(r'translate|slide|push|_up|_down|bottom|top|left|right|enter|exit', low) and 'alpha' not in low:
        if re.search(r'out|exit|dismiss|hide', low):
            fy, ty = '0%', '100%'
        else:
            fy, ty = '100%', '0%'
        if re.search(r'left|right', low):
            return xml_head('<translate %s android:fromXDelta="%s" android:toXDelta="%s" android:duration="250"/>\n'
                            % (ns, fy, ty))
        return xml_head('<translate %s android:fromYDelta="%s" android:toYDelta="%s" android:duration="250"/>\n'
                        % (ns, fy, ty))
    if re.search(r'out|hide|exit|dismiss', low):
        a, b = '1.0', '0.0'
    else:
        a, b = '0.0', '1.0'
    rep = ' android:repeatCount="-1" android:repeatMode="reverse"' if 'loading' in low else ''
    return xml_head('<alpha %s android:fromAlpha="%s" android:toAlpha="%s" android:duration="300"%s/>\n'
                    % (ns, a, b, rep))


def dimen_value(name):
    low = name.lower()
    m = re.search(r'(\d+(?:_\d+)?)\s*$', low)
    num = m.group(1).replace('_', '.') if m else None
    is_sp = re.search(r'sp_|_sp|font|text|size', low) and not re.search(r'dp_|_dp|margin|padding|height|width', low)
    unit = 'sp' if is_sp else 'dp'
    if num is None:
        if 'large' in low or 'big' in low:
            num = '16' if unit == 'sp' else '24'
        elif 'small' in low or 'little' in low:
            num = '12' if unit == 'sp' else '4'
        elif 'normal' in low or 'middle' in low or 'medium' in low:
            num = '14' if unit == 'sp' else '8'
        elif 'height' in low or 'bar' in low:
            num = '48'
        else:
            num = '14' if unit == 'sp' else '8'
    return num + unit


STRING_TEXT = {'app_name': APP_NAME}
ARRAYS = {
    'shop_sort_array': ['分享', '关注', '投诉'],
    'shop_sort_array_set': ['分享', '设置', '投诉'],
    'rong_compalin_array': ['色情低俗', '广告骚扰', '政治敏感', '违法犯罪', '其他'],
    'home_page': ['首页', '动态', '沟通', '发现', '工作台', '朋友圈', '我的'],
    'add_devices': ['手动添加', '扫码添加'],  # MineCameraActivity: index 0 adds by hand, 1 scans
    'my_open_company_detail': ['分享', '编辑资料', '退出机构'],
    'my_open_group_detail': ['分享', '编辑资料', '退出群组'],
}


def string_text(name, nargs):
    t = STRING_TEXT.get(name)
    if t is None:
        t = STRINGS.get(name)
        if t is not None:
            return t
        # a name no table knows: its words in Chinese, the caller's arguments after them
        t = label_of('', name) or '提示'
    for i in range(nargs):
        t += ' %%%d$s' % (i + 1)
    return t


def style_xml(name):
    low = name.lower()
    xname = name
    if re.search(r'anim', low) and not re.search(r'theme|dialog', low):
        return ('    <style name="%s">\n        <item name="android:windowEnterAnimation">@android:anim/fade_in</item>\n'
                '        <item name="android:windowExitAnimation">@android:anim/fade_out</item>\n    </style>\n' % xname)
    if re.search(r'dialog|loading|popup|pop_', low):
        extra = ''
        if re.search(r'loading|transparent|translucent|while', low):
            extra = '        <item name="android:windowBackground">@android:color/transparent</item>\n'
        return ('    <style name="%s" parent="Theme.AppCompat.Light.Dialog">\n'
                '        <item name="windowNoTitle">true</item>\n        <item name="android:windowNoTitle">true</item>\n%s'
                '    </style>\n' % (xname, extra))
    if re.search(r'theme|activity|translucent|app', low):
        extra = ''
        if re.search(r'translucent|transparent', low):
            extra = ('        <item name="android:windowIsTranslucent">true</item>\n'
                     '        <item name="android:windowBackground">@android:color/transparent</item>\n')
        return ('    <style name="%s" parent="Theme.AppCompat.Light.NoActionBar">\n%s    </style>\n' % (xname, extra))
    return '    <style name="%s" parent="" />\n' % xname


WRITTEN = [0]


def write_if_changed(path, data):
    if isinstance(data, str):
        data = data.encode('utf-8')
    if os.path.exists(path):
        if not is_generated_file(path):
            return False   # hand-written: never touched
        with open(path, 'rb') as fh:
            if fh.read() == data:
                return False
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as fh:
        fh.write(data)
    WRITTEN[0] += 1
    return True

# ----------------------------------------------------------------------------------------------------
# Layout writer
# ----------------------------------------------------------------------------------------------------

A = 'android:'
LIST_CLASSES = {'android.support.v7.widget.RecyclerView', W + 'ListView', W + 'GridView', W + 'ExpandableListView'}


SCROLLS = {W + 'ScrollView', W + 'HorizontalScrollView', 'android.support.v4.widget.NestedScrollView'}
FIXED_FILL = {'android.support.v4.view.ViewPager', 'android.webkit.WebView', 'com.amap.api.maps.MapView',
              'com.amap.api.maps.TextureMapView', W + 'VideoView', 'android.view.SurfaceView', 'android.view.TextureView'}


PARAMS_KINDS = ('FrameLayout', 'RelativeLayout')
ROW_RE = re.compile(r'(?i)^title_?bar$|titlebar|^top_?title|footer|^bottom_?(?:bar|ll|layout|rl|btns?_?ll)$|tabs?_?(?:ll|layout|bar)$'
                    r'|btns?_?(?:ll|layout)$|buttons?_?(?:ll|layout)$')
TITLE_ROW = re.compile(r'(?i)^title_?bar$|titlebar|^top_?title')
GROUP_STEM = re.compile(r'(?:_?(?:ll|rl|fl|lin|rel|layout|lay|container|view|box)|(?:Ll|Rl|Fl|Layout|Lay|Container|Box))$')
VIEW_STEM = re.compile(r'(?:_?(?:btn|bt|tv|txt|iv|img|et|cb|rb|sw|ib|text|image|icon)|(?:Btn|Bt|Tv|Txt|Iv|Img|Et|Cb|Rb|Sw|Ib|Text|Image|Icon))$')


def params_parents(files):
    """Views whose code gives them FrameLayout/RelativeLayout params (set or cast): layout -> {id: parent class}.
    The parent is written around the view in the layouts the same file names."""
    out = defaultdict(dict)
    for f in files:
        code = f.code
        if 'Layout.LayoutParams' not in code:
            continue
        typed = {}
        for m in re.finditer(r'\b(?:(Frame|Relative)Layout\.LayoutParams\s+(\w+)\s*=|va[lr]\s+(\w+)\s*(?::\s*\w+\.LayoutParams\??)?\s*=\s*(?:new\s+)?(Frame|Relative)Layout\.LayoutParams\()', code):
            if m.group(2):
                typed[m.group(2)] = m.group(1)
            else:
                typed[m.group(3)] = m.group(4)
        views = {}
        for m in re.finditer(r'([\w.?]+?)\??\.setLayoutParams\(\s*(?:new\s+(Frame|Relative)Layout\.LayoutParams\b|(\w+)\s*\))', code):
            kind = m.group(2) or typed.get(m.group(3))
            if kind:
                views[m.group(1)] = kind
        for m in re.finditer(r'([\w.?!]+?)[?!]*\.layoutParams\s*=\s*(?:(Frame|Relative)Layout\.LayoutParams\(|(\w+)\b)', code):
            kind = m.group(2) or typed.get(m.group(3))
            if kind:
                views[m.group(1)] = kind
        for m in re.finditer(r'\(\s*(Frame|Relative)Layout\.LayoutParams\s*\)\s*\(?\s*([\w.]+)\.getLayoutParams\(\)', code):
            views[m.group(2)] = m.group(1)
        for m in re.finditer(r'([\w.?!]+?)[?!]*\.layoutParams\s+as\??\s+(Frame|Relative)Layout\.LayoutParams', code):
            views[m.group(1)] = m.group(2)
        direct = {}
        for m in re.finditer(r'(?:getView|findViewById)\s*(?:<[\w.]+>)?\(\s*R\.id\.(\w+)\s*\)\s*\.\s*setLayoutParams\(\s*(?:new\s+(Frame|Relative)Layout\.LayoutParams\b|(\w+)\s*\))', code):
            kind = m.group(2) or typed.get(m.group(3))
            if kind:
                direct[m.group(1)] = kind
        if not views and not direct:
            continue
        lays = set(re.findall(r'R\.layout\.(\w+)', code)) | set(f.synthetic)
        for var, kind in views.items():
            name = var.split('.')[-1]
            m = re.search(r'\b' + re.escape(name) + r'\s*(?::\s*[\w.<>?]+)?\s*=\s*(?:\([\w.]+\)\s*)?[^;\n]*?(?:findViewById|getView)\s*(?:<[\w.]+>)?\(\s*(?:\w+\s*,\s*)?R\.id\.(\w+)', code)
            idn = m.group(1) if m else name
            direct.setdefault(idn, kind)
        for idn, kind in direct.items():
            for lay in lays:
                out[lay][idn] = kind + 'Layout'
    return out


def toggled_ids(files, per_layout=None):
    """Ids of views whose code shows and hides them (setVisibility / visibility =); per_layout (a dict) gets
    layout -> ids toggled by the files that name that layout."""
    out = set()
    for f in files:
        code = f.code
        before = set(out)
        out = set()
        for m in re.finditer(r'R\.id\.(\w+)\s*\)\s*[?!]*\.\s*(?:setVisibility\s*\(|visibility\s*=)', code):
            out.add(m.group(1))
        for m in re.finditer(r'\b(\w+)\s*[?!]*\.\s*(?:setVisibility\s*\(|visibility\s*=)', code):
            var = m.group(1)
            d = re.search(r'\b' + re.escape(var) + r'\s*(?::\s*[\w.<>?]+)?\s*=\s*(?:\([\w.]+\)\s*)?[^;\n]*?(?:findViewById|getView)\s*(?:<[\w.]+>)?\(\s*(?:\w+\s*,\s*)?R\.id\.(\w+)', code)
            out.add(d.group(1) if d else var)
        if per_layout is not None:
            for lay in set(re.findall(r'R\.layout\.(\w+)', code)) | set(f.synthetic):
                per_layout.setdefault(lay, set()).update(out)
        out |= before
    return out


_FIND = r'(?:findViewById|getView|findView|getViewById|bindView|\$|\bget)\s*(?:<[\w.?]+>)?\(\s*(?:\w+\s*,\s*)?R\.id\.(\w+)'
_TEXT_SET = r'\s*(?:!!|\?)?\s*\.\s*(?:(?:setText|setHint|append|setTextViewText|setTextOrHide)\s*\(|text\s*=(?!=)|hint\s*=(?!=))'


def text_set_ids(files, per_layout):
    """Ids of text views whose text (or hint) the code sets: by the view's variable, a chained lookup, a holder's
    setText(R.id.x, ..), a Kotlin synthetic name or a ButterKnife field.  per_layout gets layout -> ids set by the
    files that name the layout; the set returned holds the ids set by files that name no layout (helpers, bases)."""
    free = set()
    for f in files:
        code = f.code
        out = set()
        for m in re.finditer(_FIND + r'\s*\)\s*\)?' + _TEXT_SET, code):
            out.add(m.group(1))
        for m in re.finditer(r'\b(?:setText|setTextViewText|setHint|setTextColorRes|setTextOrHide)\s*\(\s*R\.id\.(\w+)\s*,', code):
            out.add(m.group(1))
        vars_ = defaultdict(set)
        for m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+)?\s*=\s*(?:\([\w.]+\)\s*)?[^;=\n]*?' + _FIND, code):
            vars_[m.group(1)].add(m.group(2))
        for m in re.finditer(r'@(?:BindView|Bind|ViewInject|InjectView)\s*\(\s*(?:id\s*=\s*)?R\.id\.(\w+)\s*\)\s*(?:(?:public|private|protected|internal|lateinit|var|val)\s+)*(?:[\w.<>]+\s+)?(\w+)', code):
            vars_[m.group(2)].add(m.group(1))
        syn = bool(f.synthetic)
        for m in re.finditer(r'\b(\w+)' + _TEXT_SET, code):
            v = m.group(1)
            if v in vars_:
                out |= vars_[v]
            elif syn:
                out.add(v)
        # a view handed to a helper that fills it: setText(tv, ..), showText(holder.tv, ..)
        for m in re.finditer(r'\b\w*(?:[Ss]etText|[Ss]howText|[Ff]illText|setTime|setDate|setPrice|setMoney)\w*\s*\(\s*(?:\w+\.)?(\w+)\s*[,)]', code):
            v = m.group(1)
            if v in vars_:
                out |= vars_[v]
        lays = set(re.findall(r'R\.layout\.(\w+)', code)) | set(f.synthetic)
        if not lays:
            free |= out
        for lay in lays:
            per_layout.setdefault(lay, set()).update(out)
    return free


def shown_only_ids(files):
    """Ids of views the code only ever shows (setVisibility(View.VISIBLE)) and never hides: they start hidden."""
    shown, hidden = set(), set()
    for f in files:
        code = f.code
        vars_ = defaultdict(set)
        for m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+)?\s*=\s*(?:\([\w.]+\)\s*)?[^;=\n]*?' + _FIND, code):
            vars_[m.group(1)].add(m.group(2))
        for m in re.finditer(r'(?:R\.id\.(\w+)\s*\)\s*\)?|\b(\w+))\s*[?!]*\.\s*(?:setVisibility\s*\(|visibility\s*=)\s*([^;\n]{0,60})', code):
            ids = {m.group(1)} if m.group(1) else (vars_.get(m.group(2)) or ({m.group(2)} if f.synthetic else set()))
            arg = m.group(3)
            if re.match(r'(?:View\s*\.\s*)?VISIBLE\b', arg.strip()):
                shown |= ids
            else:
                hidden |= ids
        # views handed to helpers that show or hide them: setVisible(view, ..), setViewVisibility(R.id.x, ..)
        for m in re.finditer(r'\b\w*(?:Visib|Gone|Hide|hide|Show|show)\w*\s*\(\s*(?:R\.id\.)?(\w+)', code):
            hidden |= vars_.get(m.group(1), {m.group(1)})
    return shown - hidden


def empty_view_ids(files):
    """(layout, id) of the views a list takes as its empty view (setEmptyView): the list shows one while it has no
    rows, so it starts hidden in the layouts its file names."""
    out = set()
    for f in files:
        vars_ = defaultdict(set)
        for m in re.finditer(r'\b(\w+)\s*(?::\s*[\w.<>?]+)?\s*=\s*(?:\([\w.]+\)\s*)?[^;=\n]*?' + _FIND, f.code):
            vars_[m.group(1)].add(m.group(2))
        ids = set()
        for m in re.finditer(r'\.setEmptyView\s*\(\s*(?:findViewById\s*\(\s*R\.id\.(\w+)|(\w+)\s*\))', f.code):
            ids |= {m.group(1)} if m.group(1) else vars_.get(m.group(2), set())
        for lay in set(re.findall(r'R\.layout\.(\w+)', f.code)) | set(f.synthetic):
            out |= {(lay, i) for i in ids}
    return out


TITLE_IMAGES = ('left_iv', 'left_img_btn', 'title_iv', 'right_iv', 'title_search_icon')


def named_title_images(files):
    """(layout, id) of the title bar's image views that a file naming the layout names itself. TitleBuilder shows the
    others only when the screen asks (setLeftText(int), setRightImage, ..): they start hidden, as in oascreens_title."""
    out = set()
    for f in files:
        ids = {i for i in TITLE_IMAGES if re.search(r'R\.id\.%s\b' % i, f.code) or (f.synthetic and re.search(r'\b%s\b' % i, f.code))}
        for lay in set(re.findall(r'R\.layout\.(\w+)', f.code)) | set(f.synthetic):
            out |= {(lay, i) for i in ids}
    return out


def declared_handlers(files):
    """Click handlers the layouts name (android:onClick): a screen's public method that takes one View, is not
    onClick and that no code calls. layout (the screen's content view) -> [method names]."""
    counts = defaultdict(int)
    for f in files:
        for m in re.finditer(r'\b(\w+)\s*\(', f.code):
            counts[m.group(1)] += 1
    out = defaultdict(list)
    for f in files:
        lays = re.findall(r'setContentView\s*\(\s*R\.layout\.(\w+)', f.code)
        if not lays:
            continue
        for m in re.finditer(r'public\s+void\s+(\w+)\s*\(\s*(?:final\s+)?View\s+\w+\s*\)|^\s*(?:public\s+)?fun\s+(\w+)\s*\(\s*\w+\s*:\s*View\??\s*\)',
                             f.code, re.M):
            name = m.group(1) or m.group(2)
            if name in ('onClick', 'onLongClick') or counts[name] > 1:
                continue
            if name not in out[lays[0]]:
                out[lays[0]].append(name)
    return out


def back_arrow_layouts(files):
    """Layouts whose screen shows the title bar's back arrow (TitleBuilder.setLeftText(int) shows left_img_btn) and
    gives it no listener: the arrow names the base screen's onLeftTVBack (android:onClick)."""
    out = set()
    for f in files:
        lays = re.findall(r'setContentView\s*\(\s*R\.layout\.(\w+)', f.code)
        if lays and re.search(r'setLeftText\s*\(\s*R\.', f.code) and 'R.id.left_img_btn' not in f.code:
            out.add(lays[0])
    return out


sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from genres_labels import LABELS, ROWS, LAYOUT_LABELS, HINTS, WORDS, KIND_WORDS, STRINGS, ARRAY_ITEMS, START_HIDDEN  # noqa: E402
from genres_labels import START_SHOWN, PICTURES, CLICKS  # noqa: E402


def label_of(lay, idn):
    """The Chinese word a view shows where the code gives it none: the tables, else its id's words."""
    if (lay, idn) in LAYOUT_LABELS:
        return LAYOUT_LABELS[(lay, idn)]
    if idn in LABELS:
        return LABELS[idn]
    if idn in ROWS:
        return ROWS[idn]
    toks = [t for t in id_tokens(idn) if t not in KIND_WORDS]
    if toks and all(t in WORDS for t in toks):
        out = []
        for t in toks:
            if WORDS[t] not in out:
                out.append(WORDS[t])
        return ''.join(out)
    return ''


def layout_xml(model, lay, ids, stub_layouts, is_main):
    """ids: OrderedDict id -> [wanted types]; is_main: a screen's content view (bounded height)."""
    cls = OrderedDict()
    synthetic = lay in model.synthetic_layouts
    for idn, wanted in ids.items():
        cls[idn] = pick_class(model, idn, wanted, None if synthetic else model.global_best.get(idn))

    def tag_of(c):
        if c == 'fragment':
            return 'fragment'
        t = model.tag_class(c) or (W + 'TextView')
        if not model.viewish(t):
            t = W + 'TextView'
        if t in NO_TAG:
            t = W + 'LinearLayout' if 'ViewGroup' in t else W + 'TextView'
        return t

    def is_group(c):
        return c != 'fragment' and 'android.view.ViewGroup' in model.ancestors(tag_of(c))

    # explicit nesting: v = findViewById(R.id.p); v.findViewById(R.id.x)
    parents = {}
    for idn, par in model.layout_parent.get(lay, {}).items():
        if idn in cls and par in cls and par != idn:
            parents[idn] = par
    # no cycles
    for idn in list(parents):
        seen = {idn}
        cur = parents.get(idn)
        while cur is not None:
            if cur in seen:
                parents.pop(idn, None)
                break
            seen.add(cur)
            cur = parents.get(cur)
    for par in set(parents.values()):
        if not is_group(cls[par]):
            wanted = [w for w in ids[par] if w and w not in ('android.view.View', 'View')]
            if not wanted:
                cls[par] = W + 'LinearLayout'
            else:
                for k in [k for k, v in parents.items() if v == par]:
                    parents.pop(k)
    # lists into the first refresh layout, radio buttons into the first radio group
    refresh = radio = None
    for idn, c in cls.items():
        if c == 'fragment' or idn in parents:
            continue
        anc = model.ancestors(tag_of(c))
        if refresh is None and (tag_of(c).endswith('RefreshLayout') or 'android.support.v4.widget.SwipeRefreshLayout' in anc):
            refresh = idn
        if radio is None and W + 'RadioGroup' in anc:
            radio = idn
    listed = False
    for idn, c in cls.items():
        if idn in parents or c == 'fragment':
            continue
        anc = model.ancestors(tag_of(c))
        if refresh and not listed and idn != refresh and any(a in LIST_CLASSES for a in anc):
            parents[idn] = refresh
            listed = True
        elif radio and idn != radio and W + 'RadioButton' in anc:
            parents[idn] = radio
    # a view sits in the group named like it: negative_btn in negative_ll, sendTv in sendLayout
    groups_by_stem = {}
    for idn, c in cls.items():
        if c != 'fragment' and idn not in set(parents.values()) and is_group(c) \
                and not any(a in LIST_CLASSES or a in SCROLLS for a in model.ancestors(tag_of(c))) \
                and W + 'RadioGroup' not in model.ancestors(tag_of(c)):
            st = GROUP_STEM.sub('', idn)
            if st and st != idn:
                groups_by_stem.setdefault(st, idn)
    for idn, c in cls.items():
        if c == 'fragment' or is_group(c):
            continue
        st = VIEW_STEM.sub('', idn)
        g = groups_by_stem.get(st) if st and st != idn else None
        if g and g != idn and parents.get(g) == parents.get(idn):
            parents[idn] = g
    title_re = re.compile(r'(?i)title|^left_|^back|_back$|^iv_back|^leftImg')

    def is_scroll(i):
        c = cls[i]
        return c != 'fragment' and (W + 'ScrollView' in model.ancestors(tag_of(c))
                                    or 'android.support.v4.widget.NestedScrollView' in model.ancestors(tag_of(c)))
    # a screen's one empty (vertical) scroll view holds the rest of the screen below its title bar, as screens have it
    toggled_here = model.toggled_in.get(lay, set())
    framed = None
    if is_main:
        holders = set(parents.values())
        scrolls = [i for i, c in cls.items() if i not in parents and i not in holders and is_scroll(i)]
        # (a scroll view the code shows and hides is one part of the screen, not its frame)
        if len(scrolls) == 1 and scrolls[0] not in toggled_here:
            sc = scrolls[0]
            for idn, c in cls.items():
                if idn == sc or idn in parents or idn == refresh or idn.startswith('base_progress') \
                        or title_re.search(idn) \
                        or (c != 'fragment' and 'android.support.v4.view.ViewPager' in model.ancestors(tag_of(c))):
                    # (a pager keeps the room its pages need, beside the scroll view)
                    continue
                parents[idn] = sc
            framed = sc
            if refresh:
                # the pull-to-refresh layout holds the scroll view, its list goes into the scroll view
                for i in list(parents):
                    if parents[i] == refresh:
                        parents[i] = sc
                parents[sc] = refresh
    # a screen whose lists and content do not fit one column scrolls as a whole: its lists take their full height
    # inside one scroll view below the title bar (a pull-to-refresh layout holds that scroll view)
    if is_main and not model.root_class.get(lay) and not framed:
        kids0 = defaultdict(list)
        for i in cls:
            if i in parents:
                kids0[parents[i]].append(i)
        top0 = [i for i in cls if i not in parents]

        def fill_kind(i):
            c = cls[i]
            if c == 'fragment' or i in model.containers:
                return 'fixed'
            t = tag_of(c)
            anc = model.ancestors(t)
            if t in FIXED_FILL or any(a in FIXED_FILL for a in anc):
                return 'fixed'
            if t in FILL_CLASSES or any(a in FILL_CLASSES for a in anc) or t.endswith('RefreshLayout') or is_scroll(i) \
                    or re.search(r'(?:ListView|GridView)$', t):
                return 'list'
            return None

        def est(i):
            if fill_kind(i):
                return 0
            if i in kids0:
                return sum(est(k) for k in kids0[i]) + 8
            anc = model.ancestors(tag_of(cls[i]))
            if tag_of(cls[i]) == 'android.view.View':
                return 1
            if W + 'EditText' in anc or W + 'Button' in anc:
                return 48
            if W + 'TextView' in anc:
                return 36
            return 40
        body_ids = [i for i in top0 if not title_re.search(i) and not i.startswith('base_progress')]
        fills = [i for i in body_ids if fill_kind(i)]
        inner = [i for i in fills if i in kids0 and any(fill_kind(k) for k in kids0[i])]
        rest = sum(est(i) for i in body_ids)
        if len(fills) - len(inner) + sum(1 for i in inner for k in kids0[i] if fill_kind(k)) >= 2 or (fills and rest > 300) \
                or (not fills and rest > 600):
            top_scrolls = [i for i in fills if is_scroll(i) and i not in kids0 and i not in toggled_here]
            if len(top_scrolls) == 1:
                sc = top_scrolls[0]
            else:
                sc = '__scroll'
                cls[sc] = 'android.support.v4.widget.NestedScrollView'
            rf = refresh if refresh in body_ids else None
            for i in list(parents):
                if rf and parents[i] == rf:
                    del parents[i]
            for i in body_ids:
                if i not in (sc, rf):
                    parents[i] = sc
            if rf:
                parents[sc] = rf
            # keep the order: the scroll view stands where its first part stood
            order = [i for i in cls if i != sc]
            firsts = [i for i in order if parents.get(i) == sc]
            if firsts and sc == '__scroll':
                k = order.index(firsts[0])
                order.insert(k, sc)
                reordered = OrderedDict((i, cls[i]) for i in order)
                cls.clear()
                cls.update(reordered)
            model.scrolled.add(lay)
    children = defaultdict(list)
    for idn in cls:
        if idn in parents:
            children[parents[idn]].append(idn)
    top = [idn for idn in cls if idn not in parents]
    # a title bar first, as screens have it
    top.sort(key=lambda i: 0 if re.search(r'(?i)title|^left_|^back|_back$|^iv_back|^leftImg', i) else 1)
    lines = []

    def fill_of(t):
        anc = model.ancestors(t)
        if t in FIXED_FILL or any(a in FIXED_FILL for a in anc):
            return 'fixed'
        if t in FILL_CLASSES or any(a in FILL_CLASSES for a in anc) or t.endswith('RefreshLayout'):
            return 'list'
        if re.search(r'(?:ListView|GridView)$', t):
            # a library's list wrapper (pull-to-refresh list): a list all the same
            return 'list'
        if t in (W + 'ScrollView', 'android.support.v4.widget.NestedScrollView') or W + 'ScrollView' in anc \
                or 'android.support.v4.widget.NestedScrollView' in anc:
            return 'list'
        return None

    depth = [0]

    def expands(t):
        """A list class that measures all its rows (its onMeasure asks for all the room)."""
        cl = model.classes.get(t)
        return bool(cl) and 'MAX_VALUE >> 2' in cl.f.code

    wraps = model.params_parents.get(lay, {})

    def emit_handlers(indent):
        # a button for each click handler the screen declares for its layout (android:onClick)
        for name in model.handlers.get(lay, []):
            lines.append('%s<Button %slayout_width="match_parent" %slayout_height="wrap_content" %sonClick="%s" %stext="%s" />'
                         % (' ' * indent, A, A, A, name, A, xml_escape(label_of(lay, name) or '确定')))

    def emit(idn, indent, ctx):
        kind = wraps.get(idn)
        if not kind or cls[idn] == 'fragment':
            emit_view(idn, indent, ctx)
            return
        # the code gives this view the params of a FrameLayout / RelativeLayout: it sits in one
        pad = ' ' * indent
        lines.append('%s<%s %slayout_width="match_parent" %slayout_height="wrap_content">' % (pad, kind, A, A))
        emit_view(idn, indent + 4, 'free')
        lines.append('%s</%s>' % (pad, kind))

    def emit_view(idn, indent, ctx):
        """ctx: 'weight' (vertical LinearLayout with a bounded height), 'match' (single child filling its
        parent), 'free' (unbounded or non-linear parent)."""
        pad = ' ' * indent
        c = cls[idn]
        if c == 'fragment':
            fr = model.fragment_tags.get(idn)
            size = ('%slayout_height="0dp" %slayout_weight="1"' % (A, A)) if ctx == 'weight' else ('%slayout_height="300dp"' % A)
            if fr and fr in model.classes:
                lines.append('%s<fragment %sid="@+id/%s" %sname="%s" %slayout_width="match_parent" %s />'
                             % (pad, A, idn, A, fr, A, size))
            else:
                lines.append('%s<FrameLayout %sid="@+id/%s" %slayout_width="match_parent" %s />' % (pad, A, idn, A, size))
            return
        t = tag_of(c)
        simple = t.split('.')[-1]
        tag = simple if any(pk + simple == t for pk in IMPLICIT_PKGS) or t in (
            'android.view.View', 'android.view.ViewStub', 'android.view.SurfaceView', 'android.view.TextureView') else t
        anc = model.ancestors(t)
        if c not in model.classes and c not in FRAMEWORK and t != c:
            model.notes.append('layout %s: %s written as %s (class not in the tree yet)' % (lay, c, t))
        kids = children.get(idn, [])
        fill = fill_of(t)
        if not fill and not kids and idn in model.containers:
            # a fragment container takes the room left on the screen
            fill = 'list'
        if kids and not fill and (W + 'LinearLayout' not in anc or 'android.view.ViewGroup' in anc):
            fill = None
        attrs = ['%sid="@+id/%s"' % (A, idn), '%slayout_width="match_parent"' % A]
        if idn.startswith('__'):
            attrs = attrs[1:]
        in_scroll = depth[0] > 0
        if (idn in model.shown_only and (lay, idn) not in START_SHOWN) or (lay, idn) in START_HIDDEN or (lay, idn) in model.empty_views \
                or (idn in TITLE_IMAGES and (lay, idn) not in model.title_images):
            # the code only ever shows it (a dialog's title and buttons, a badge): it starts hidden
            attrs.append('%svisibility="gone"' % A)
        if ctx == 'match':
            attrs.append('%slayout_height="match_parent"' % A)
        elif fill and ctx == 'weight':
            attrs += ['%slayout_height="0dp"' % A, '%slayout_weight="1"' % A]
        elif fill and in_scroll and t.endswith('RefreshLayout'):
            attrs.append('%slayout_height="wrap_content"' % A)
        elif fill == 'fixed' or (fill and t.endswith('RefreshLayout')):
            attrs.append('%slayout_height="%s"' % (A, '400dp' if in_scroll else '300dp'))
        elif re.search(r'Banner$', t):
            attrs.append('%slayout_height="160dp"' % A)
        elif fill and in_scroll and (idn in model.containers or ((W + 'AbsListView' in anc or re.search(r'(?:ListView|GridView)$', t))
                                                                  and not expands(t))):
            # a list in a scroll view that would show one row, a fragment's room
            attrs.append('%slayout_height="%s"' % (A, '400dp' if idn in model.containers else '300dp'))
        elif W + 'ImageView' in anc and (idn in PICTURES or (lay, idn) in PICTURES):
            # a button the code gives no picture: its placeholder with its word (named for the id, or for it in one layout)
            attrs[1] = '%slayout_width="wrap_content"' % A
            attrs += ['%slayout_height="wrap_content"' % A, '%ssrc="@drawable/%s"' % (A, PICTURES.get((lay, idn)) or PICTURES[idn])]
        elif W + 'ImageView' in anc:
            attrs[1] = '%slayout_width="40dp"' % A
            attrs += ['%slayout_height="40dp"' % A, '%sbackground="#E0E0E0"' % A]
        elif t == 'android.view.View':
            attrs += ['%slayout_height="1dp"' % A, '%sbackground="#DDDDDD"' % A]
        elif t in model.classes and not any(a in anc for a in ('android.view.ViewGroup', W + 'TextView', W + 'ImageView',
                                                                W + 'ProgressBar', 'android.view.SurfaceView', 'android.view.TextureView')):
            # a view the app draws itself would take all the room below it at wrap_content
            attrs.append('%slayout_height="%s"' % (A, '200dp' if ctx != 'row' else '40dp'))
        else:
            attrs.append('%slayout_height="wrap_content"' % A)
        if W + 'TextView' in anc:
            text_set = idn in model.text_set or idn in model.text_set_in.get(lay, ())
            model.labels_wanted.append((lay, idn, t, text_set))
            if W + 'EditText' in anc:
                # an input box says what to type in it
                hint = HINTS.get(idn) or (label_of(lay, idn) and '请输入' + label_of(lay, idn)) or '请输入'
                attrs.append('%shint="%s"' % (A, xml_escape(hint)))
            elif not text_set or (lay, idn) in LAYOUT_LABELS:
                # a label, button, tab or box the code never labels (or labels only later) shows its word
                word = label_of(lay, idn)
                if word:
                    attrs.append('%stext="%s"' % (A, xml_escape(word)))
            attrs.append('%spadding="8dp"' % A)
        if W + 'EditText' in anc:
            it = input_type(model, idn, lay)
            if it:
                attrs.append('%sinputType="%s"' % (A, it))
        linear = t == W + 'LinearLayout' or (W + 'LinearLayout' in anc and t not in FRAMEWORK)
        # bars (title, tabs, footer buttons) and radio groups of a few buttons lay their parts side by side
        row = bool(kids) and (linear or W + 'RadioGroup' in anc) and 1 < len(kids) <= (9 if TITLE_ROW.search(idn) else 5) \
            and (ROW_RE.search(idn) or W + 'RadioGroup' in anc) and not any(fill_of(tag_of(cls[k])) for k in kids if cls[k] != 'fragment')
        if row:
            attrs.append('%sorientation="horizontal"' % A)
            attrs.append('%sgravity="center_vertical"' % A)
        elif linear:
            attrs.append('%sorientation="vertical"' % A)
        if ctx in ('row', 'titlerow') and not (W + 'ImageView' in anc):
            grow = ctx == 'row' or (W + 'TextView' in anc and re.search(r'(?i)title', idn))
            attrs[attrs.index('%slayout_width="match_parent"' % A)] = ('%slayout_width="0dp" %slayout_weight="1"' % (A, A)) \
                if grow else '%slayout_width="wrap_content"' % A
        if 'android.view.ViewGroup' in anc and not fill and not kids and W + 'RadioGroup' not in anc:
            attrs.append('%sminHeight="40dp"' % A)
        if idn == 'left_img_btn' and lay in model.back_arrows:
            attrs.append('%sonClick="onLeftTVBack"' % A)
        elif (lay, idn) in CLICKS:
            attrs.append('%sonClick="%s"' % (A, CLICKS[(lay, idn)]))
        if t == 'android.view.ViewStub' and stub_layouts.get(idn):
            attrs.append('%slayout="@layout/%s"' % (A, stub_layouts[idn]))
        row_word = (LAYOUT_LABELS.get((lay, idn)) or ROWS.get(idn)) if 'android.view.ViewGroup' in anc and not fill \
            and not any(a in LIST_CLASSES for a in anc) else None
        row_pic = (PICTURES.get((lay, idn)) or PICTURES.get(idn)) if 'android.view.ViewGroup' in anc and not kids else None
        if not kids and (row_word or row_pic):
            # a row the user taps shows what it opens (a back row its back picture)
            lines.append('%s<%s %s>' % (pad, tag, ' '.join(attrs)))
            lines.append(('%s    <ImageView %slayout_width="wrap_content" %slayout_height="wrap_content" %ssrc="@drawable/%s" />'
                          % (pad, A, A, A, row_pic)) if row_pic else
                         '%s    <TextView %slayout_width="wrap_content" %slayout_height="wrap_content" %spadding="10dp" '
                         '%stextColor="#333333" %stext="%s" />' % (pad, A, A, A, A, A, xml_escape(row_word)))
            lines.append('%s</%s>' % (pad, tag))
            return
        if not kids:
            lines.append('%s<%s %s />' % (pad, tag, ' '.join(attrs)))
            return
        lines.append('%s<%s %s>' % (pad, tag, ' '.join(attrs)))
        scroll = t in SCROLLS or any(a in SCROLLS for a in anc)
        refreshy = t.endswith('RefreshLayout') or 'android.support.v4.widget.SwipeRefreshLayout' in anc
        relative = W + 'RelativeLayout' in anc
        if scroll or (not linear and not refreshy and len(kids) > 1 and not relative and W + 'RadioGroup' not in anc):
            # a scroll view takes one child; frames would stack their children: wrap them in a column
            lines.append('%s    <LinearLayout %slayout_width="match_parent" %slayout_height="wrap_content" %sorientation="vertical">'
                         % (pad, A, A, A))
            depth[0] += 1 if scroll else 0
            for k in kids:
                emit(k, indent + 8, 'free')
            depth[0] -= 1 if scroll else 0
            lines.append('%s    </LinearLayout>' % pad)
        elif refreshy and len(kids) == 1:
            emit(kids[0], indent + 4, 'match')
        elif relative:
            prev = None
            for k in kids:
                n0 = len(lines)
                emit(k, indent + 4, 'free')
                if prev:
                    lines[n0] = lines[n0].replace(' %slayout_width=' % A, ' %slayout_below="@id/%s" %slayout_width=' % (A, prev, A), 1)
                prev = k
        else:
            bounded = linear and ctx in ('weight', 'match') and fill
            if row:
                title = TITLE_ROW.search(idn) is not None
                if title:
                    kids = sorted(kids, key=lambda k: 0 if re.match(r'(?i)left', k) else 2 if re.search(r'(?i)right|search', k) else 1)
                for k in kids:
                    emit(k, indent + 4, 'titlerow' if title else 'row')
            else:
                for k in kids:
                    emit(k, indent + 4, 'weight' if bounded else 'free')
        lines.append('%s</%s>' % (pad, tag))

    has_fill = any(cls[i] == 'fragment' or fill_of(tag_of(cls[i])) or i in model.containers for i in top)
    scroll_root = is_main and not has_fill and len(ids) > 10
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    root = model.root_class.get(lay)
    if root:
        rt = model.tag_class(root) or root
        ranc = model.ancestors(rt)
        rsimple = rt.split('.')[-1]
        rtag = rsimple if any(pk + rsimple == rt for pk in IMPLICIT_PKGS) else rt
        if 'android.view.ViewGroup' not in ranc or any(a in (W + 'AdapterView',) for a in ranc):
            if ids:
                model.notes.append('layout %s: root %s can hold none of its %d ids' % (lay, rt, len(ids)))
            extra = ' android:padding="8dp"' if W + 'TextView' in ranc else ''
            return xml_head('<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="wrap_content"%s />\n'
                            % (rtag, ns, extra))
        if W + 'LinearLayout' not in ranc or rt != W + 'LinearLayout':
            for idn in top:
                emit(idn, 8, 'free')
            emit_handlers(8)
            body = '\n'.join(lines)
            orient = ' android:orientation="vertical"' if W + 'LinearLayout' in ranc else ''
            inner_open = '    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">\n'
            if W + 'LinearLayout' in ranc or not body:
                inner_open, inner_close = '', ''
                body = '\n'.join(l[4:] for l in lines)
            else:
                inner_close = '    </LinearLayout>\n'
            return xml_head('<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="%s"%s>\n%s%s%s</%s>\n'
                            % (rtag, ns, 'match_parent' if is_main else 'wrap_content', orient, inner_open,
                               body + '\n' if body else '', inner_close, rtag))
    # the base screens' loading marks (shown while a request runs) lie over the screen, not below its content
    prog = [i for i in top if i.startswith('base_progress') and cls[i] != 'fragment' and i not in children] if is_main else []
    top = [i for i in top if i not in prog]

    def overlay(text):
        if not prog:
            return xml_head(text)
        inner = text.replace(' ' + ns, '', 1)
        inner = '\n'.join('    ' + l if l else l for l in inner.rstrip('\n').split('\n'))
        marks = []
        for i in prog:
            t = tag_of(cls[i])
            simple = t.split('.')[-1]
            tag = simple if any(pk + simple == t for pk in IMPLICIT_PKGS) else t
            img = W + 'ImageView' in model.ancestors(t)
            marks.append('    <%s %sid="@+id/%s" %slayout_width="%s" %slayout_height="40dp" %slayout_gravity="center" '
                         '%sminWidth="40dp" %svisibility="%s"%s />'
                         % (tag, A, i, A, '40dp' if img else 'wrap_content', A, A, A, A, 'gone' if img else 'invisible',
                            ' %sbackground="#E0E0E0"' % A if img else ''))
        return xml_head('<FrameLayout %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent">\n'
                        '%s\n%s\n</FrameLayout>\n' % (ns, inner, '\n'.join(marks)))
    if scroll_root:
        for idn in top:
            emit(idn, 8, 'free')
        emit_handlers(8)
        body = '\n'.join(lines)
        return overlay('<ScrollView %s\n    android:layout_width="match_parent"\n    android:layout_height="match_parent">\n'
                       '    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content"\n'
                       '        android:orientation="vertical">\n%s\n    </LinearLayout>\n</ScrollView>\n' % (ns, body))
    for idn in top:
        emit(idn, 4, 'weight' if is_main else 'free')
    emit_handlers(4)
    body = '\n'.join(lines)
    # a dialog's or pop-up's view keeps a width a finger can use
    wide = '    android:minWidth="280dp"\n' if re.search(r'(?i)dialog|dlg|pop', lay) else ''
    return overlay('<LinearLayout %s\n    android:layout_width="match_parent"\n    android:layout_height="%s"\n%s'
                   '    android:orientation="vertical">\n%s</LinearLayout>\n'
                   % (ns, 'match_parent' if is_main else 'wrap_content', wide, body + '\n' if body else ''))


# ----------------------------------------------------------------------------------------------------
# Main
# ----------------------------------------------------------------------------------------------------


def main():
    import time
    t0 = time.time()
    if not os.path.isdir(os.path.join(ROOT, 'src', 'main', 'java')):
        sys.exit('genres: %s has no src/main/java; run it from the checkout root or pass the root' % ROOT)
    files = read_sources()
    model = Model(files)
    build_classes(model)
    collect_props(model)
    for f in files:
        scan_file(model, f)
    layout_ids, lost = resolve_occurrences(model)
    model.params_parents = params_parents(files)
    model.handlers = declared_handlers(files)
    model.back_arrows = back_arrow_layouts(files)
    model.containers = set(o[2] for o in model.occ if o[5] == 'container')
    model.toggled_in = {}
    model.text_set_in = {}
    model.text_set = text_set_ids(files, model.text_set_in)
    model.shown_only = shown_only_ids(files)
    model.empty_views = empty_view_ids(files)
    model.title_images = named_title_images(files)
    model.toggled = toggled_ids(files, model.toggled_in)
    model.numeric_ids = numeric_text_ids(model)
    # the class each id has across all layouts (used where a layout's own code asks only for a View)
    per_id = defaultdict(list)
    for lay, ids in layout_ids.items():
        for idn, wanted in ids.items():
            per_id[idn].extend(wanted)
    for idn, wanted in per_id.items():
        b = explicit_class(model, idn, wanted, note=False)
        if b:
            model.global_best[idn] = b

    defined, xml_refs, gen_files = scan_existing(model)
    libs = aar_names()
    produced = set()     # files written this run
    counts = OrderedDict()

    def need(typ, names):
        return sorted(n for n in names if n not in defined.get(typ, ()) and n not in libs.get(typ, ()))

    # ---------------- layouts
    code_layouts = set(model.refs['layout']) | set(model.layout_uses)
    for ids in layout_ids.values():
        pass
    all_layouts = code_layouts | set(xml_refs['layout'])
    # ViewStub targets: a generated layout named after the stub id
    stub_layouts = {}
    for lay in list(layout_ids):
        if lay.startswith('stub:'):
            stub_layouts[lay[5:]] = lay[5:]
    for lay, ids in list(layout_ids.items()):
        for idn, wanted in ids.items():
            if any(w and w.endswith('ViewStub') for w in wanted):
                stub_layouts.setdefault(idn, idn)
    for sid, sl in stub_layouts.items():
        if 'stub:' + sid in layout_ids:
            layout_ids[sl] = layout_ids.pop('stub:' + sid)
        all_layouts.add(sl)
    layout_dir = os.path.join(RES, 'layout')
    main_layouts, item_layouts = set(), set()
    memo = {}
    for f in files:
        for sc in f.scopes:
            main_layouts |= effective(model, sc, 'main', memo)
            item_layouts |= effective(model, sc, 'item', memo)
    for f in files:
        for lst in f.vmap.values():
            for e in lst:
                item_layouts.add(e[1])
    item_layouts |= set(stub_layouts.values())
    n_lay = 0
    n_lay_views = 0
    for lay in need('layout', all_layouts):
        ids = layout_ids.get(lay, OrderedDict())
        # the ids that a ViewStub's hand-written layout defines come with it when it is inflated
        inner = set()
        for sid in ids:
            if stub_layouts.get(sid) in defined.get('layout', ()):
                with open(os.path.join(layout_dir, stub_layouts[sid] + '.xml'), encoding='utf-8') as fh:
                    inner |= set(re.findall(r'@\+id/(\w+)', fh.read()))
        ids = OrderedDict((k, v) for k, v in ids.items() if k not in inner)
        if lay in stub_layouts.values() and lay not in code_layouts:
            pass
        path = os.path.join(layout_dir, lay + '.xml')
        write_if_changed(path, layout_xml(model, lay, ids, stub_layouts, lay in main_layouts or lay not in item_layouts))
        produced.add(path)
        n_lay += 1
        n_lay_views += len(ids)
    counts['layouts'] = '%d generated (%d views); %d layouts named by code or XML, %d hand-written' % (
        n_lay, n_lay_views, len(all_layouts), len(all_layouts & defined.get('layout', set())))

    # ids defined by layouts (generated now, or hand-written)
    layout_defined_ids = set(defined.get('id', set()))
    for path in produced:
        if path.startswith(layout_dir):
            with open(path, encoding='utf-8') as fh:
                layout_defined_ids |= set(re.findall(r'@\+id/(\w+)', fh.read()))

    values_dir = os.path.join(RES, 'values')

    def values_file(fname, body_lines, kind):
        path = os.path.join(values_dir, fname)
        if not body_lines:
            return 0
        text = xml_head('<resources>\n') + ''.join(body_lines) + '</resources>\n'
        write_if_changed(path, text)
        produced.add(path)
        return len(body_lines)

    # ---------------- drawables
    code_drawables = set(model.refs['drawable'])
    numeric_drawables = {n for t, n, v in NUMERIC_RES if t == 'drawable'}
    code_drawables |= numeric_drawables
    xml_drawables = set(xml_refs['drawable'])
    layout_texts = []
    for fn in sorted(os.listdir(layout_dir)) if os.path.isdir(layout_dir) else []:
        if fn.endswith('.xml'):
            with open(os.path.join(layout_dir, fn), encoding='utf-8', errors='replace') as fh:
                layout_texts.append(fh.read())
    dkinds = drawable_kinds(model, layout_texts)
    # a hand-written drawable the code casts to a class its root does not inflate to
    drawable_dirs = sorted(d for d in os.listdir(RES) if d.split('-')[0] in ('drawable', 'mipmap')) if os.path.isdir(RES) else []
    for name, kind in sorted(dkinds.items()):
        for hp in [os.path.join(RES, d, name + ext) for d in drawable_dirs for ext in ('.xml', '.png', '.9.png', '.jpg', '.webp')]:
            if os.path.exists(hp) and not is_generated_file(hp):
                root_tag = 'bitmap'
                if hp.endswith('.xml'):
                    with open(hp, encoding='utf-8', errors='replace') as fh:
                        rm = re.search(r'<([a-z][\w-]*)\b', re.sub(r'<\?.*?\?>|<!--.*?-->', '', fh.read(), flags=re.S))
                    root_tag = rm.group(1) if rm else ''
                if root_tag not in DRAWABLE_ROOTS[kind]:
                    model.notes.append('drawable %s is hand-written as <%s>, the code casts it as %s' % (name, root_tag, kind))
    n_png = n_dxml = 0
    all_drawables = set(code_drawables | xml_drawables) | set(defined.get('drawable', ()))
    pair_states(all_drawables)
    for name in need('drawable', code_drawables | xml_drawables):
        kind = dkinds.get(name)
        if kind == 'animation':
            path = os.path.join(RES, 'drawable', name + '.xml')
            write_if_changed(path, animation_list_xml(name))
            n_dxml += 1
            frames = frame_names(name)
            for fr, col in zip(frames, distinct_colors(frames)):
                if fr in defined.get('drawable', ()) or fr in libs.get('drawable', ()):
                    continue
                fp = os.path.join(RES, 'drawable-nodpi', fr + '.png')
                write_if_changed(fp, drawable_png(fr, color=col))
                produced.add(fp)
                n_png += 1
        elif kind == 'level':
            path = os.path.join(RES, 'drawable', name + '.xml')
            write_if_changed(path, level_list_xml(name))
            n_dxml += 1
        elif kind in ('shape', 'selector') or (kind is None and (SELECTOR_RE.search(name) or name not in code_drawables)):
            path = os.path.join(RES, 'drawable', name + '.xml')
            write_if_changed(path, drawable_xml(name, kind))
            n_dxml += 1
        else:
            path = os.path.join(RES, 'drawable-nodpi', name + '.png')
            write_if_changed(path, drawable_png(name))
            n_png += 1
        produced.add(path)
    art = need('drawable', MISSING_ART)
    for i, name in enumerate(MISSING_ART):
        if name in art:
            # hues a golden step apart and two lightnesses, so neighbours in a grid differ at a glance
            r, g, b = colorsys.hsv_to_rgb((i * 0.618034) % 1.0, 0.75, 0.95 if i % 2 else 0.70)
            path = os.path.join(RES, 'drawable-nodpi', name + '.png')
            write_if_changed(path, drawable_png(name, color='#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))))
            produced.add(path)
            n_png += 1
    counts['drawables'] = '%d PNG (drawable-nodpi) + %d XML shapes/selectors/animation-lists (%d drawables cast by the code)' % (
        n_png, n_dxml, len(dkinds))

    # mipmaps
    n_mip = 0
    for name in need('mipmap', set(model.refs['mipmap']) | set(xml_refs['mipmap'])):
        path = os.path.join(RES, 'mipmap-xhdpi', name + '.png')
        write_if_changed(path, drawable_png(name, 96))
        produced.add(path)
        n_mip += 1
    counts['mipmaps'] = '%d PNG' % n_mip

    # ---------------- anims
    n_anim = 0
    for name in need('anim', set(model.refs['anim']) | set(xml_refs['anim'])):
        path = os.path.join(RES, 'anim', name + '.xml')
        write_if_changed(path, anim_xml(name))
        produced.add(path)
        n_anim += 1
    counts['anims'] = '%d' % n_anim

    # ---------------- menus, xml, raw
    n_misc = 0
    for name in need('menu', set(model.refs['menu']) | set(xml_refs['menu'])):
        path = os.path.join(RES, 'menu', name + '.xml')
        write_if_changed(path, xml_head('<menu xmlns:android="http://schemas.android.com/apk/res/android" />\n'))
        produced.add(path)
        n_misc += 1
    for name in need('xml', set(model.refs['xml']) | set(xml_refs['xml'])):
        path = os.path.join(RES, 'xml', name + '.xml')
        if re.search(r'path|provider', name):
            body = ('<paths>\n    <external-path name="external" path="." />\n    <files-path name="files" path="." />\n'
                    '    <cache-path name="cache" path="." />\n</paths>\n')
        else:
            body = '<PreferenceScreen xmlns:android="http://schemas.android.com/apk/res/android" />\n'
        write_if_changed(path, xml_head(body))
        produced.add(path)
        n_misc += 1
    for name in need('raw', set(model.refs['raw']) | set(xml_refs['raw'])):
        path = os.path.join(RES, 'raw', name + '.txt')
        # raw files can carry no mark: keep a list in the values folder? no - a .txt raw file is marked by its text
        write_if_changed(path, GEN_MARK + '\n')
        produced.add(path)
        n_misc += 1
    counts['menus/xml/raw'] = '%d' % n_misc

    # ---------------- strings
    lines = []
    for name in need('string', set(model.refs['string']) | set(xml_refs['string'])):
        n = model.string_args.get(name, 0)
        fmt = ' formatted="false"' if False else ''
        lines.append('    <string name="%s"%s>%s</string>\n' % (name, fmt, str_escape(string_text(name, n))))
    counts['strings'] = '%d' % values_file('strings_gen.xml', lines, 'string')

    # ---------------- colours
    lines = []
    for name in need('color', set(model.refs['color']) | set(xml_refs['color'])):
        lines.append('    <color name="%s">%s</color>\n' % (name, name_color(name)))
    counts['colors'] = '%d' % values_file('colors_gen.xml', lines, 'color')

    # ---------------- dimens
    lines = []
    for name in need('dimen', set(model.refs['dimen']) | set(xml_refs['dimen'])):
        lines.append('    <dimen name="%s">%s</dimen>\n' % (name, dimen_value(name)))
    counts['dimens'] = '%d' % values_file('dimens_gen.xml', lines, 'dimen')

    # ---------------- arrays
    lines = []
    for name in need('array', set(model.refs['array']) | set(xml_refs['array'])):
        kind = model.array_kind.get(name, 'string-array')
        if kind == 'integer-array':
            items = ['%d' % i for i in range(3)]
        else:
            items = [str_escape(x) for x in ARRAYS.get(name, ARRAY_ITEMS.get(name, ['选项%d' % (i + 1) for i in range(3)]))]
        lines.append('    <%s name="%s">\n%s    </%s>\n' % (kind, name, ''.join('        <item>%s</item>\n' % x for x in items), kind))
    counts['arrays'] = '%d' % values_file('arrays_gen.xml', lines, 'array')

    # ---------------- styles
    lines = []
    style_names = set(model.refs['style']) | set(xml_refs['style'])
    for name in need('style', {s.replace('.', '_') for s in style_names}):
        orig = [s for s in style_names if s.replace('.', '_') == name]
        lines.append(style_xml(orig[0] if orig else name))
    counts['styles'] = '%d' % values_file('styles_gen.xml', lines, 'style')

    # ---------------- attrs (declare-styleable for R.styleable.X read by the code)
    lines = []
    for name in need('styleable', set(model.refs['styleable'])):
        if '_' in name:
            continue
        attrs = styleable_attrs(model, name)
        body = ''.join('        <attr name="%s" format="%s" />\n' % a for a in attrs)
        lines.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (name, body))
    counts['styleables'] = '%d' % values_file('attrs_gen.xml', lines, 'styleable')

    # ---------------- ids
    all_ids = set(model.refs['id']) | set(xml_refs['id']) | {n for t, n, v in NUMERIC_RES if t == 'id'}
    for ids in layout_ids.values():
        all_ids |= set(ids)
    lines = []
    for name in sorted(all_ids):
        if name in layout_defined_ids and name not in NUMERIC_IDS.values():
            continue
        lines.append('    <item type="id" name="%s" />\n' % name)
    counts['ids'] = '%d in ids_gen.xml (%d ids named in all, %d defined by layouts)' % (
        values_file('ids_gen.xml', lines, 'id'), len(all_ids), len(all_ids & layout_defined_ids))

    # ---------------- public.xml: the values the code writes as numbers
    lines = []
    for t, n, v in NUMERIC_RES:
        lines.append('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, v))
    values_file('public.xml', lines, 'public')
    counts['public'] = '%d fixed ids (%s)' % (len(NUMERIC_RES), ', '.join('%s/%s' % (t, n) for t, n, v in NUMERIC_RES))

    # ---------------- remove generated files no longer needed
    removed = 0
    for path in sorted(gen_files):
        if path not in produced:
            os.remove(path)
            removed += 1
    for d in os.listdir(RES) if os.path.isdir(RES) else []:
        dp = os.path.join(RES, d)
        if os.path.isdir(dp) and not os.listdir(dp):
            os.rmdir(dp)
    counts['removed'] = '%d stale generated files' % removed
    counts['written'] = '%d files changed this run' % WRITTEN[0]

    if os.environ.get('GENRES_LABELS'):
        with open(os.environ['GENRES_LABELS'], 'w') as fh:
            for lay, idn, t, st in model.labels_wanted:
                fh.write('%s\t%s\t%s\t%s\n' % (lay, idn, t.split('.')[-1], 'set' if st else '-'))
    for k, v in counts.items():
        print('genres: %-14s %s' % (k, v))
    lost_ids = sorted({i for _, i in lost} - layout_defined_ids)
    print('genres: %-14s %d ids looked up where no layout could be found (defined in ids_gen.xml only)' % ('unplaced', len(lost_ids)))
    if VERBOSE:
        for p, i in sorted(set(lost)):
            print('   unplaced: %s  %s' % (i, p))
    notes = sorted(set(model.notes))
    if notes:
        print('genres: %-14s %d (run with -v to list)' % ('notes', len(notes)))
        if VERBOSE:
            for n in notes:
                print('   note: ' + n)
    print('genres: done in %.1fs' % (time.time() - t0))


def styleable_attrs(model, name):
    """Attrs of R.styleable.<name>: R.styleable.<name>_<attr> refs, else one per index the code reads."""
    attrs = []
    for ref in sorted(model.refs['styleable']):
        if ref.startswith(name + '_'):
            attrs.append((ref[len(name) + 1:], 'dimension|reference|color|string|integer|boolean|float'))
    if attrs:
        return attrs
    n = 1
    fmt = 'dimension'
    for f in model.files:
        if 'R.styleable.' + name in f.code:
            idx = [int(x) for x in re.findall(r'\.get\w+\(\s*(\d+)\s*[,)]', f.code)]
            n = max([n] + [i + 1 for i in idx])
            if re.search(r'getDimension|getDimensionPixel', f.code):
                fmt = 'dimension'
    base = name[0].lower() + name[1:]
    return [(base + ('Offset' if i == 0 else 'Attr%d' % i), fmt) for i in range(n)]


if __name__ == '__main__':
    main()
