// Stub server for the app (a stand-in for the real back end): the HTTP API (POST /api/ with a
// `service` field), the live rooms' socket.io chat server and the upload endpoint, all on one port.
// It keeps what it is sent in memory, seeded from seed.json. Each area's services are in routes/.
const http = require('http');
const fs = require('fs');
const path = require('path');
const querystring = require('querystring');

const PORT = parseInt(process.env.PORT || '18473', 10);
const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
const services = {};
const routes = [];
let lastId = 1000;

class Fail extends Error {
  constructor(code, msg) { super(msg); this.code = code; }
}

const app = {
  db,
  host: `http://127.0.0.1:${PORT}`,
  service(name, handler) { services[name] = handler; },
  route(method, prefix, handler) { routes.push({ method, prefix, handler }); },
  fail(code, msg) { throw new Fail(code, msg); },
  nextId() { lastId += 1; return String(lastId); },
  // courses as a user sees them: isBuy 1 for the ones the user has bought
  courses: (list, user) => list.map((c) => ({ ...c, isBuy: user.bought.includes(c.id) ? 1 : 0 })),
  readBody: (req) => readBody(req),
  log(...args) { console.log(new Date().toISOString(), ...args); },
};

function answer(res, status, body) {
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
  res.end(JSON.stringify(body));
}

function readBody(req) {
  return new Promise((resolve) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => resolve(Buffer.concat(chunks)));
  });
}

async function callApi(req, res) {
  const raw = (await readBody(req)).toString('utf8');
  const query = querystring.parse(req.url.split('?')[1] || '');
  const p = Object.assign({}, query, querystring.parse(raw));
  const handler = services[p.service];
  const ctx = {
    user() {
      const u = db.users.find((x) => x.id === p.uid && x.token && x.token === p.token);
      if (!u) app.fail(700, 'Please sign in again');
      return u;
    },
  };
  try {
    if (!handler) app.fail(404, `Unknown service ${p.service}`);
    const info = await handler(p, ctx);
    answer(res, 200, { code: 0, msg: '', info: info == null ? [] : [].concat(info) });
  } catch (e) {
    if (!(e instanceof Fail)) app.log('error in', p.service, e);
    answer(res, 200, { code: e.code || 500, msg: e.message, info: [] });
  }
}

const server = http.createServer((req, res) => {
  const url = req.url.split('?')[0];
  if (req.method === 'POST' && (url === '/api/' || url === '/api')) return callApi(req, res);
  const r = routes.find((x) => x.method === req.method && url.startsWith(x.prefix));
  if (r) return r.handler(req, res);
  answer(res, 404, { code: 404, msg: 'not found' });
});

const { Server } = require('socket.io');
app.io = new Server(server, { allowEIO3: true, cors: { origin: '*' } });

for (const f of fs.readdirSync(path.join(__dirname, 'routes')).sort()) {
  if (f.endsWith('.js')) require(path.join(__dirname, 'routes', f))(app);
}

server.listen(PORT, '127.0.0.1', () => app.log(`stub server on ${app.host}`));
