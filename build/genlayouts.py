#!/usr/bin/env python3
"""Writes src/main/res/layout/<name>.xml for each binding class in com/alvevo/wedding/databinding (the
views it binds, by id and type; a layout without the "generated from" comment is left alone), plus
values/public.xml, which pins the ids that bindings and code name by number (build/extra-ids.txt: the
numbers the rest of the code uses, a line each: type, number, name), and values/ids_binding.xml.
Run from the project's root: python3 build/genlayouts.py"""
import re, os, sys, collections
SRC = 'src/main/java/com/alvevo/wedding/databinding'
RES = 'src/main/res'
ANDROID_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')

def snake(name):
    s = re.sub(r'(?<=[a-z0-9])([A-Z])', r'_\1', name)
    s = re.sub(r'(?<=[A-Z])([A-Z][a-z])', r'_\1', s)
    return s.lower()

def layout_name(cls):
    return snake(cls[:-len('Binding')])

def imports(text):
    m = {}
    for q in re.findall(r'^import ([\w.]+);', text, re.M):
        m[q.rsplit('.', 1)[1]] = q
    return m

def fqcn(t, imp, pkg='com.alvevo.wedding.databinding'):
    if t.startswith(ANDROID_PKGS):
        return t.rsplit('.', 1)[1]
    if '.' in t:
        return t
    q = imp.get(t)
    if q is None:
        if t == 'View' or t == 'ViewGroup': return t
        return 'android.widget.' + t
    if q.startswith(ANDROID_PKGS):
        return q.rsplit('.', 1)[1]
    return q

CONTAINER_FILL = {'RecyclerView', 'ViewPager', 'ViewPager2', 'WebView', 'SwipeToLoadLayout', 'ListView',
                  'NestedScrollView', 'ScrollView', 'GridView'}
# Attributes the code needs beyond id and type, by (layout, id): one attribute, or a list of them; an app:
# attribute (a custom view's own, res-auto) puts its namespace on the root.
# layout_gift_view tip_image: the code casts this background to an AnimationDrawable.
EXTRA_ATTRS = {('layout_gift_view', 'tip_image'): 'android:background="@drawable/refresh_loading_anim"'}
# Containers that get the room left over in a full-screen layout (they stay empty: code adds their content).
GROUPS_FILL = {'FrameLayout', 'LinearLayout', 'RelativeLayout', 'ConstraintLayout', 'CoordinatorLayout'}
NONGROUP = {'TextView', 'ImageView', 'View', 'EditText', 'Button', 'SimpleDraweeView', 'CheckBox',
            'ProgressBar', 'SeekBar', 'Switch', 'RadioButton', 'LottieAnimationView', 'Space', 'SurfaceView',
            'TextureView', 'ImageButton', 'CheckedTextView', 'RecyclerView', 'ViewStub', 'WebView'}
# A list gets the layout manager its code implies: a vertical LinearLayoutManager, or the one given here by
# (layout, id). A manager the code sets replaces it.
LINEAR_MANAGER = 'app:layoutManager="androidx.recyclerview.widget.LinearLayoutManager"'
LAYOUT_MANAGERS = {('layout_conversation_online_item', 'recyclerView'): [LINEAR_MANAGER, 'android:orientation="horizontal"'],
                   ('layout_beauty_view', 'recyclerView'): [LINEAR_MANAGER, 'android:orientation="horizontal"']}
# Views the code hides or looks up as one group go inside their parent: (layout, parent id) -> child ids.
NESTED = {('activity_user_profile', 'action_layout_400'): ['chat_layout', 'follow_layout', 'gift_layout', 'gift_view'],
          ('activity_user_profile', 'follow_layout'): ['follow_text_8ba'],
          ('chat_fragment2', 'swipe_to_load_layout'): ['message_load_header', 'message_recycler_view'],
          ('chat_list_fragment', 'swipe_to_load_layout'): ['message_load_header', 'message_recycler_view']}
# The main list or pager of a screen takes this share of the room left over (other containers take 1).
FILL_WEIGHTS = {('activity_user_profile', 'content_pager'): '30'}

class Binding:
    pass

def parse(path):
    text = open(path, encoding='utf-8').read()
    b = Binding()
    b.cls = os.path.basename(path)[:-5]
    b.imp = imports(text)
    b.layout = layout_name(b.cls)
    m = re.search(r'inflate\((R\.layout\.(\w+)|(\d+))', text)
    b.layout_num = None
    if m:
        if m.group(2):
            b.layout = m.group(2)
        else:
            b.layout_num = int(m.group(3))
    m = re.search(r'private final ([\w.]+) rootView;', text) or re.search(r'public ([\w.]+) getRoot\(\)', text)
    b.root = m.group(1) if m else 'View'
    b.merge = bool(re.search(r'inflate\(@NonNull LayoutInflater inflater,\s*@NonNull ViewGroup parent\)', text)) \
        or bool(re.search(r'inflate\(\w+,\s*root\);', text)) or bool(re.search(r'inflater\.inflate\([\w.]+, parent\);', text))
    # statements of bind()
    body = ''
    i = text.find('bind(@NonNull View rootView) {')
    if i >= 0:
        j = text.index('{', i); depth = 0
        for k in range(j, len(text)):
            if text[k] == '{': depth += 1
            elif text[k] == '}':
                depth -= 1
                if depth == 0: break
        body = text[j + 1:k]
    body = re.sub(r'//[^\n]*', '', body)
    views = []  # (var, type, idref)  idref: ('name', n) or ('num', n)
    cur = None
    for st in re.split(r';', body):
        st = st.strip()
        mm = re.match(r'.*\bid\s*=\s*(R\.id\.(\w+)|(\d+))$', st, re.S)
        if mm:
            cur = ('name', mm.group(2)) if mm.group(2) else ('num', int(mm.group(3)))
            continue
        mm = re.search(r'([\w.<>]+)\s+(\w+)\s*=\s*(?:\([\w.]+\)\s*)?(?:rootView\.findViewById|ViewBindings\.findChildViewById)\((?:rootView,\s*)?(id|R\.id\.(\w+)|(\d+))\)', st)
        if mm:
            t, var = mm.group(1), mm.group(2)
            if mm.group(3) == 'id':
                ref = cur
            elif mm.group(4):
                ref = ('name', mm.group(4))
            else:
                ref = ('num', int(mm.group(5)))
            views.append([var, t, ref, None])
            continue
        # a view declared before and looked up inside a condition: (divider = rootView.findViewById((i = N)))
        mm = re.search(r'\((\w+) = rootView\.findViewById\(\(i = (\d+)\)\)\)', st)
        if mm:
            t = re.search(r'([\w.]+) %s;' % mm.group(1), body).group(1)
            views.append([mm.group(1), t, ('num', int(mm.group(2))), None])
            continue
        mm = re.search(r'(\w+)Binding\s+(\w+)\s*=\s*(?:[\w.]+\.)?\w+Binding\.bind\((\w+)\)', st)
        if mm:
            for v in views:
                if v[0] == mm.group(3):
                    v[3] = mm.group(1) + 'Binding'
    b.views = views
    return b, text

def parse_impl(path, base_text, layout):
    """A data-binding layout: views found by id (sViewsWithIds) or by tag binding_N, root tagged."""
    text = open(path, encoding='utf-8').read()
    b = Binding()
    b.cls = os.path.basename(path)[:-5]
    b.imp = imports(base_text)
    b.layout = layout
    b.layout_num = None
    b.merge = False
    ids = {int(i): int(n) for n, i in re.findall(r'sViewsWithIds\.put\((\d+), (\d+)\)', text)}
    sup = re.search(r'super\(\w+, \w+, \d+(.*?)\);', text, re.S).group(1)
    casts = re.findall(r'\(([\w.]+)\) bindings\[(\d+)\]', sup)
    m = re.search(r'protected \w+\(Object \w+, View \w+, int \w+,(.*?)\)', base_text, re.S)
    params = re.findall(r'(\w+)\s*(?:,|$)', m.group(1).strip())
    b.root = re.search(r'private final ([\w.]+) mboundView0;', text).group(1)
    b.views = []
    b.tagged = []
    for (t, idx), name in zip(casts, params):
        idx = int(idx)
        if idx in ids:
            b.views.append([name, t, ('num', ids[idx]), None])
        else:
            b.tagged.append((idx, t))
    return b, text

def main():
    bindings = []
    for f in sorted(os.listdir(SRC)):
        if f.endswith('BindingImpl.java'):
            base = open(os.path.join(SRC, f.replace('Impl', ''))).read()
            bindings.append(parse_impl(os.path.join(SRC, f), base, layout_name(f[:-9])))
        elif f.endswith('Binding.java') and not os.path.exists(os.path.join(SRC, f[:-5] + 'Impl.java')):
            bindings.append(parse(os.path.join(SRC, f)))
    # numeric ids -> names
    num_fields = collections.defaultdict(list)
    for b, _ in bindings:
        for var, t, ref, inc in b.views:
            if ref and ref[0] == 'num':
                num_fields[ref[1]].append(var)
    extra = {}
    if os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'extra-ids.txt')):
        for line in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'extra-ids.txt')):
            p = line.split()
            if len(p) >= 3:
                extra[(p[0], int(p[1], 0))] = p[2]
    used_names = set()
    code_ids = set()
    for root, _, files in os.walk('src/main/java'):
        for f in files:
            if f.endswith(('.kt', '.java')):
                code_ids.update(re.findall(r'R\.id\.(\w+)', open(os.path.join(root, f), encoding='utf-8').read()))
    num_name = {}
    for n in sorted(num_fields):
        cands = collections.Counter(num_fields[n]).most_common()
        name = snake(cands[0][0])
        if name in used_names:
            name = '%s_%x' % (name, n & 0xffff)
        used_names.add(name)
        num_name[n] = name
    for (t, n), name in extra.items():
        if t == 'id' and n not in num_name:
            num_name[n] = name
    layout_nums = {}
    for b, _ in bindings:
        if b.layout_num:
            layout_nums[b.layout] = b.layout_num
    os.makedirs(RES + '/layout', exist_ok=True)
    written = 0
    for b, text in bindings:
        path = '%s/layout/%s.xml' % (RES, b.layout)
        out = render(b, num_name)
        if os.path.exists(path) and '<!-- generated from' not in open(path).read():
            continue
        open(path, 'w').write(out)
        written += 1
    # public.xml and ids
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Ids that the binding classes and code name by number: each keeps its value here. -->',
             '<resources>']
    for n in sorted(num_name):
        lines.append('    <public type="id" name="%s" id="0x%08x" />' % (num_name[n], n))
    for name, n in sorted(layout_nums.items(), key=lambda x: x[1]):
        lines.append('    <public type="layout" name="%s" id="0x%08x" />' % (name, n))
    for (t, n), name in sorted(extra.items(), key=lambda x: x[0][1]):
        if t != 'id':
            lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, name, n))
    lines.append('</resources>')
    open(RES + '/values/public.xml', 'w').write('\n'.join(lines) + '\n')
    ids = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for n in sorted(num_name):
        ids.append('    <item type="id" name="%s" />' % num_name[n])
    ids.append('</resources>')
    open(RES + '/values/ids_binding.xml', 'w').write('\n'.join(ids) + '\n')
    print('layouts written', written, 'numeric ids', len(num_name), 'numeric layouts', len(layout_nums))

def short(t):
    return t.rsplit('.', 1)[-1]

def view_xml(tag, idname, t, indent, include=None, full=False, layout=None):
    sp = ' ' * indent
    s = short(t)
    if include:
        return '%s<include\n%s    android:id="@+id/%s"\n%s    layout="@layout/%s" />\n' % (sp, sp, idname, sp, include)
    h = 'wrap_content'
    w = 'match_parent'
    extra = ''
    if s in CONTAINER_FILL or (full and s in GROUPS_FILL):
        h = '0dp'
        extra = '\n%s    android:layout_weight="%s"' % (sp, FILL_WEIGHTS.get((layout, idname), '1'))
    elif s in ('ImageView', 'SimpleDraweeView', 'ImageButton'):
        w = h = '48dp'
    elif s == 'View':
        h = '1dp'
    attrs = EXTRA_ATTRS.get((layout, idname), [])
    for a in [attrs] if isinstance(attrs, str) else attrs:
        extra += '\n%s    %s' % (sp, a)
    if s.endswith('RecyclerView'):
        for a in LAYOUT_MANAGERS.get((layout, idname), [LINEAR_MANAGER]):
            extra += '\n%s    %s' % (sp, a)
    if s == 'Button':
        extra += '\n%s    android:text="%s"' % (sp, idname.replace('_', ' '))
    return '%s<%s\n%s    android:id="@+id/%s"\n%s    android:layout_width="%s"\n%s    android:layout_height="%s"%s />\n' % (
        sp, t, sp, idname, sp, w, sp, h, extra)

def render(b, num_name):
    root = fqcn(b.root, b.imp)
    out = ['<?xml version="1.0" encoding="utf-8"?>\n',
           '<!-- generated from %s: the views it binds, by id and type. -->\n' % b.cls]
    ns = 'xmlns:android="http://schemas.android.com/apk/res/android"'
    kids = []
    for var, t, ref, inc in b.views:
        if not ref:
            continue
        idname = ref[1] if ref[0] == 'name' else num_name[ref[1]]
        incl = layout_name(inc) if inc else None
        kids.append((idname, fqcn(t, b.imp), incl))
    # de-dup ids
    seen = set(); k2 = []
    for k in kids:
        if k[0] in seen: continue
        seen.add(k[0]); k2.append(k)
    kids = k2
    # Screens fill the window; rows, dialogs and included parts wrap their content.
    full = b.layout.startswith(('activity_', 'fragment_'))
    height = 'match_parent' if full else 'wrap_content'
    nest = {p: c for (l, p), c in NESTED.items() if l == b.layout}
    inner = {c for cs in nest.values() for c in cs}
    byid = {k[0]: k for k in kids}

    def xml(i, t, inc, indent, fill):
        v = view_xml(None, i, t, indent, inc, fill, b.layout)
        if i in nest:
            sp = ' ' * indent
            v = v[:-4] + ('\n%s    android:orientation="vertical"' % sp if short(t) == 'LinearLayout' else '') + '>\n' \
                + ''.join(xml(*byid[c], indent + 4, False) for c in nest[i]) + '%s</%s>\n' % (sp, t)
        return v
    body = ''.join(xml(i, t, inc, 8, full) for i, t, inc in kids if i not in inner)
    tagged = getattr(b, 'tagged', None)
    if tagged is not None:
        for idx, t in tagged:
            v = view_xml(None, 'x', t, 8).replace('android:id="@+id/x"', 'android:tag="binding_%d"' % idx)
            body += v
        root_attr = '\n    android:tag="layout/%s_0"' % b.layout
    else:
        root_attr = ''
    kids = kids or tagged
    if 'app:' in body:
        ns += '\n    xmlns:app="http://schemas.android.com/apk/res-auto"'
    if b.merge:
        out.append('<merge %s>\n' % ns)
        out.append('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"\n        android:orientation="vertical">\n')
        out.append(body)
        out.append('    </LinearLayout>\n</merge>\n')
        return ''.join(out)
    rs = short(root)
    if rs in ('View', 'ViewGroup') and kids:
        root = rs = 'FrameLayout'
    if not kids or rs in NONGROUP:
        # a single text as a row (a list's time or label) wraps its content too; a picture fills its page
        out.append('<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="%s" />\n'
                   % (root, ns, height if rs == 'TextView' else 'match_parent'))
        return ''.join(out)
    out.append('<%s %s\n    android:layout_width="match_parent"\n    android:layout_height="%s"%s>\n\n' % (root, ns, height, root_attr))
    out.append('    <LinearLayout\n        android:layout_width="match_parent"\n        android:layout_height="%s"\n        android:orientation="vertical">\n\n' % height)
    out.append(body)
    out.append('    </LinearLayout>\n</%s>\n' % root)
    return ''.join(out)

main()
