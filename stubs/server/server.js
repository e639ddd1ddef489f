// Stand-in for the app's backend: the REST API under /api/ (as com.alvelix.retrofit.RestInterface
// calls it) and the socket.io chat relay. Data lives in memory, seeded from seed.json at start.
const crypto = require('crypto');
const fs = require('fs');
const http = require('http');
const path = require('path');
const express = require('express');
const multer = require('multer');
const { Server } = require('socket.io');

const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const db = { users: [], tokens: new Map(), resetCodes: new Map(), tips: [], conversations: [], messages: [] };
const uploadDir = path.join(__dirname, 'uploads');
fs.mkdirSync(uploadDir, { recursive: true });

const app = express();
const server = http.createServer(app);
const io = new Server(server);
const api = express.Router();
api.use(express.urlencoded({ extended: false }), express.json());

const upload = multer({
  storage: multer.diskStorage({
    destination: uploadDir,
    filename: (req, file, cb) => cb(null, Date.now() + '-' + crypto.randomBytes(4).toString('hex') + path.extname(file.originalname))
  })
});

const body = req => req.body || {};
const hash = (password, salt) => crypto.scryptSync(String(password), salt, 32).toString('hex');
const pad = n => String(n).padStart(2, '0');
const now = () => {
  const d = new Date();
  return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())} ${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`;
};
const blank = v => v === undefined || v === null || v === '' || v === 'null' || v === '0';
const findAgency = id => seed.agencies.find(a => a.id === Number(id));
// The app's bottom bar opens the chat with the user's school id as agency_id, so a school is a chat party too.
const findParty = id => findAgency(id) || seed.schools.find(s => s.id === Number(id));

function userDetails(u) {
  return { id: u.id, name: u.name, email: u.email, password: u.password, school_id: u.school_id,
    latitude: u.latitude, longitude: u.longitude, zip_code: u.zip_code };
}

function login(res, user, message) {
  const token = crypto.randomBytes(24).toString('hex');
  db.tokens.set(token, user.id);
  res.json({ status: true, message, token, user_details: userDetails(user) });
}

function auth(req, res, next) {
  const user = db.users.find(u => u.id === db.tokens.get(req.get('Authorization')));
  if (!user) return res.status(401).json({ status: false, message: 'Unauthorized' });
  req.user = user;
  next();
}

// ---- accounts ----
api.post('/registration', (req, res) => {
  const b = body(req);
  const email = String(b.email || '').trim().toLowerCase();
  if (!email || !b.password) return res.json({ status: false, message: 'Email and password are required' });
  if (db.users.some(u => u.email === email)) return res.json({ status: false, message: 'This email is already registered' });
  const salt = crypto.randomBytes(8).toString('hex');
  const user = { id: db.users.length + 1, name: b.name || '', email, salt, password: hash(b.password, salt),
    school_id: Number(b.school_id) || 0, school_code: b.school_code || '', latitude: b.latitude || '',
    longitude: b.longitude || '', zip_code: b.zip_code || '', device_token: b.device_token || '', device_type: b.device_type || '' };
  db.users.push(user);
  login(res, user, 'Registration successful');
});

api.post('/login', (req, res) => {
  const b = body(req);
  const user = db.users.find(u => u.email === String(b.email || '').trim().toLowerCase());
  if (!user || hash(b.password || '', user.salt) !== user.password) return res.json({ status: false, message: 'Invalid email or password' });
  login(res, user, 'Login successful');
});

api.post('/forgot_password', (req, res) => {
  const user = db.users.find(u => u.email === String(body(req).email || '').trim().toLowerCase());
  if (!user) return res.json({ status: false, message: 'No account uses this email' });
  const code = String(crypto.randomInt(100000, 1000000));
  db.resetCodes.set(user.email, code);
  console.log(`Password reset code for ${user.email}: ${code}`);
  res.json({ status: true, message: 'A reset code was sent to your email' });
});

api.post('/create_password', (req, res) => {
  const b = body(req);
  const email = String(b.email || '').trim().toLowerCase();
  const user = db.users.find(u => u.email === email);
  if (!user || !b.code || db.resetCodes.get(email) !== String(b.code).trim()) return res.json({ status: false, message: 'Invalid code' });
  if (!b.password || b.password !== b.confirm_password) return res.json({ status: false, message: 'Passwords do not match' });
  user.password = hash(b.password, user.salt);
  db.resetCodes.delete(email);
  res.json({ status: true, message: 'Your password has been changed' });
});

api.get('/school_list', (req, res) => res.json({ status: true, school: seed.schools.map(s => ({ id: s.id, name: s.name })) }));

api.use(auth);

api.post('/update_device_token', (req, res) => {
  const b = body(req);
  req.user.device_token = b.device_token || '';
  req.user.device_type = b.device_type || '';
  res.json({ status: true, message: 'Device token updated' });
});

// ---- alerts ----
function miles(lat1, lng1, lat2, lng2) {
  const rad = x => x * Math.PI / 180;
  const a = Math.sin(rad(lat2 - lat1) / 2) ** 2 + Math.cos(rad(lat1)) * Math.cos(rad(lat2)) * Math.sin(rad(lng2 - lng1) / 2) ** 2;
  return 2 * 3958.8 * Math.asin(Math.sqrt(a));
}

function description(item) {
  const agency = findAgency(item.agency_id);
  return { id: item.id, name: item.name, details: item.details, link: item.link, button1_link_text: item.button1_link_text,
    button1_link: item.button1_link, button2_link_text: item.button2_link_text, button2_link: item.button2_link,
    agency_logo: agency ? agency.logo : '', broadcast_images: item.broadcast_images };
}

// The app sends radius "200": read as miles, the unit of its own area radii (radius_type "1").
api.get('/geofence_list', (req, res) => {
  const [lat, lng, radius] = [req.query.latitude, req.query.longitude, req.query.radius].map(Number);
  if ([lat, lng, radius].some(Number.isNaN)) return res.json({ status: false, message: 'latitude, longitude and radius are required' });
  const near = seed.areas.filter(a => miles(lat, lng, Number(a.latitude), Number(a.longitude)) <= radius);
  res.json({ status: true, message: `Alert areas nearby: ${near.length}`,
    post_details: near.map(a => ({ id: a.id, name: a.name, details: a.details, latitude: a.latitude, longitude: a.longitude,
      radius_type: a.radius_type, radius: a.radius, agency_logo: description(a).agency_logo })) });
});

api.get('/broadcast_details', (req, res) => {
  const area = seed.areas.find(a => a.id === Number(req.query.broadcast_id));
  if (!area) return res.status(404).json({ status: false, message: 'No such broadcast' });
  res.json({ description: description(area) });
});

api.get('/notification_details', (req, res) => {
  const list = req.query.type === 'pulse' ? seed.pulses : seed.areas;
  const item = list.find(x => x.id === Number(req.query.id));
  if (!item) return res.status(404).json({ status: false, message: 'No such notification' });
  res.json({ description: description(item) });
});

// ---- tips ----
api.get('/tip_categories', (req, res) => res.json({ status: true, categories: seed.categories }));

const tipFiles = upload.fields([{ name: 'images[]' }, { name: 'video', maxCount: 1 }, { name: 'others[]' }]);
api.post('/submit_tip', tipFiles, (req, res) => {
  const b = body(req);
  const area = blank(b.broadcast_id) ? null : seed.areas.find(a => a.id === Number(b.broadcast_id));
  // The tip tab sends neither agency nor alert: such a tip goes to the user's school, as the chat tab does.
  const agency = blank(b.agency_id) ? (area ? findAgency(area.agency_id) : findParty(req.user.school_id)) : findAgency(b.agency_id);
  if (!agency) return res.json({ status: false, message: 'No agency, alert or school for this tip' });
  const files = Object.values(req.files || {}).flat();
  const tip = { id: db.tips.length + 1, user_id: req.user.id, agency_id: agency.id, broadcast_id: area ? area.id : null, status: '1',
    created_date: now(), suspects: [], vehicles: [], tips_attachments: files.map(f => ({ image: f.filename })) };
  for (const k of ['name', 'tips_information', 'tips_type', 'category_id', 'is_anonymous', 'known_person', 'hear_about', 'latitude', 'longitude', 'address']) tip[k] = b[k] || '';
  db.tips.push(tip);
  res.json({ status: true, message: 'Your tip has been submitted', tips_id: tip.id });
});

api.post('/submit_person_vehicle', (req, res) => {
  const b = body(req);
  const tip = db.tips.find(t => t.id === Number(b.tips_id) && t.user_id === req.user.id);
  if (!tip) return res.json({ status: false, message: 'No such tip', tips_id: 0 });
  tip.suspects = b.person_information || [];
  tip.vehicles = b.vehicle_information || [];
  res.json({ status: true, message: 'Your tip has been submitted', tips_id: tip.id });
});

// ---- chat ----
const unread = conv => db.messages.filter(m => m.chat_code === conv.chat_code && m.from_where === 'agency' && !m.read).length;
const publicMessage = ({ read, ...m }) => m;

// The conversation of a user with an agency, about one tip or none; null if the tip or agency is unknown.
function conversation(user, tipsId, agencyId) {
  const tip = blank(tipsId) ? null : db.tips.find(t => t.id === Number(tipsId) && t.user_id === user.id);
  if (!blank(tipsId) && !tip) return null;
  const party = findParty(blank(agencyId) && tip ? tip.agency_id : agencyId);
  if (!party) return null;
  const chat_code = `u${user.id}-a${party.id}-t${tip ? tip.id : 0}`;
  let conv = db.conversations.find(c => c.chat_code === chat_code);
  if (!conv) db.conversations.push(conv = { chat_code, user_id: user.id, agency_id: party.id, tips_id: tip ? tip.id : 0, tip });
  return conv;
}

function chatData(conv, data) {
  return { status: true, tips_id: conv.tips_id ? String(conv.tips_id) : '', agency_id: String(conv.agency_id), chat_code: conv.chat_code,
    is_chat_anonymous: conv.tip && conv.tip.is_anonymous === '1' ? 1 : 0, data: data.map(publicMessage) };
}

function store(conv, fromAgency, text) {
  const msg = { id: String(db.messages.length + 1), message: text, tips_id: conv.tips_id ? String(conv.tips_id) : '', chat_code: conv.chat_code,
    sender_id: String(fromAgency ? conv.agency_id : conv.user_id), receiver_id: String(fromAgency ? conv.user_id : conv.agency_id),
    from_where: fromAgency ? 'agency' : 'user', created_date: now(), read: !fromAgency };
  db.messages.push(msg);
  return msg;
}

api.post('/chat_list', (req, res) => {
  const conv = conversation(req.user, body(req).tips_id, body(req).agency_id);
  if (!conv) return res.json({ status: false, chat_code: '', data: [] });
  const msgs = db.messages.filter(m => m.chat_code === conv.chat_code);
  const reply = chatData(conv, msgs);
  msgs.forEach(m => { m.read = true; });
  res.json(reply);
});

api.post('/send_message', (req, res) => {
  const b = body(req);
  const conv = conversation(req.user, b.tips_id, b.agency_id);
  if (!conv || !String(b.message || '').trim()) return res.json({ status: false, chat_code: conv ? conv.chat_code : '', data: [] });
  res.json(chatData(conv, [store(conv, false, String(b.message))]));
});

// Agencies the user has talked with outside a tip (the chat history opens those conversations).
api.get('/chat_history', (req, res) => {
  const convs = db.conversations.filter(c => c.user_id === req.user.id && !c.tips_id && db.messages.some(m => m.chat_code === c.chat_code));
  const last = c => Math.max(...db.messages.filter(m => m.chat_code === c.chat_code).map(m => Number(m.id)));
  convs.sort((x, y) => last(y) - last(x));
  res.json({ status: true, data: convs.map(c => {
    const { logo, ...party } = findParty(c.agency_id);
    return { ...party, count_unread: unread(c) };
  }) });
});

api.get('/tip_list', (req, res) => {
  const details = db.tips.filter(t => t.user_id === req.user.id).reverse().map(t => {
    const conv = db.conversations.find(c => c.user_id === t.user_id && c.tips_id === t.id && c.agency_id === t.agency_id);
    return { id: t.id, agency_id: t.agency_id, name: t.name, tips_information: t.tips_information, address: t.address,
      hear_about: t.hear_about, known_person: t.known_person, status_name: seed.statuses[t.status],
      is_chat_unread: conv ? unread(conv) : 0, suspects: t.suspects, vehicles: t.vehicles, tips_attachments: t.tips_attachments };
  });
  res.json({ status: true, details });
});

api.get('/announcement_list', (req, res) => {
  const details = [...seed.pulses].sort((a, b) => b.created_date.localeCompare(a.created_date))
    .map(p => ({ id: p.id, name: p.name, details: p.details, address: p.address, created_date: p.created_date, broadcast_images: p.broadcast_images }));
  res.json({ status: true, details });
});

api.get('/agency_list', (req, res) => res.json({ status: true, message: `${seed.agencies.length} agencies`,
  data: seed.agencies.map(a => ({ id: a.id, name: a.name, latitude: a.latitude, longitude: a.longitude })) }));

// The agency's side: {chat_code} or {tips_id and/or agency_id}, and message. No user token here.
app.post('/api/agency_reply', express.urlencoded({ extended: false }), express.json(), (req, res) => {
  const b = body(req);
  let conv = db.conversations.find(c => b.chat_code ? c.chat_code === b.chat_code
    : (blank(b.tips_id) ? !c.tips_id : c.tips_id === Number(b.tips_id)) && (blank(b.agency_id) || c.agency_id === Number(b.agency_id)));
  // The agency may speak first about a tip: its conversation starts here.
  const tip = !conv && !b.chat_code && !blank(b.tips_id) && db.tips.find(t => t.id === Number(b.tips_id));
  if (tip) conv = conversation(db.users.find(u => u.id === tip.user_id), tip.id, tip.agency_id);
  if (!conv || !String(b.message || '').trim()) return res.status(404).json({ status: false, message: 'No such conversation or empty message' });
  const msg = publicMessage(store(conv, true, String(b.message)));
  io.to(conv.chat_code).emit('new_message', msg);
  res.json({ status: true, data: [msg] });
});

// ---- socket.io: "join" a chat_code room; "new_message" goes to the room's other sockets ----
io.on('connection', socket => {
  const parse = p => { try { return typeof p === 'string' ? JSON.parse(p) : p; } catch (e) { return {}; } };
  socket.on('join', code => socket.join(String(code && code.chat_code || code)));
  socket.on('new_message', payload => {
    const p = parse(payload) || {};
    const rooms = p.chat_code ? [String(p.chat_code)] : [...socket.rooms].filter(r => r !== socket.id);
    rooms.forEach(r => socket.to(r).emit('new_message', payload));
  });
});

app.use('/api', api);

const port = Number(process.env.PORT) || 3000;
server.listen(port, () => console.log(`Backend stand-in listening on http://127.0.0.1:${port}/api/`));
