// App config (Home.GetConfig), upload tokens (Upload.GetToken), the upload endpoint the Qiniu SDK
// posts its multipart form to (POST /upload), the stored files (GET /files/<key>) and the
// "about us" page (GET /page/about).
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const UPLOAD_DIR = path.join(__dirname, '..', 'data', 'uploads');
const SECRET = 'stub-upload-secret';
const b64url = (buf) => Buffer.from(buf).toString('base64').replace(/\+/g, '-').replace(/\//g, '_');
const sign = (data) => b64url(crypto.createHmac('sha1', SECRET).update(data).digest());

// A token as Qiniu's UpToken.parse reads it: accessKey:signature:base64url({scope, deadline}).
function makeToken() {
  const policy = b64url(JSON.stringify({ scope: 'draveno', deadline: Math.floor(Date.now() / 1000) + 3600 }));
  return `stub:${sign(policy)}:${policy}`;
}

function checkToken(token) {
  const [, sig, policy] = String(token || '').split(':');
  if (!policy || sig !== sign(policy)) return false;
  return JSON.parse(Buffer.from(policy, 'base64').toString('utf8')).deadline > Date.now() / 1000;
}

// multipart/form-data -> { field: Buffer }
function parseMultipart(body, contentType) {
  const m = /boundary=(?:"([^"]+)"|([^;]+))/.exec(contentType || '');
  const fields = {};
  if (!m) return fields;
  const boundary = Buffer.from(`--${m[1] || m[2]}`);
  let start = body.indexOf(boundary);
  while (start >= 0) {
    const next = body.indexOf(boundary, start + boundary.length);
    if (next < 0) break;
    const part = body.slice(start + boundary.length + 2, next - 2); // skip CRLF after boundary and before the next
    const headerEnd = part.indexOf('\r\n\r\n');
    const name = /name="([^"]*)"/.exec(part.slice(0, headerEnd).toString('utf8'));
    if (headerEnd >= 0 && name) fields[name[1]] = part.slice(headerEnd + 4);
    start = next;
  }
  return fields;
}

module.exports = (app) => {
  app.service('Home.GetConfig', () => {
    app.db.config = app.db.config || {
      version: '1.0.1',
      updateDes: 'A new version is available.',
      downloadApkUrl: `${app.host}/files/draveno.apk`,
    };
    return [app.db.config];
  });

  app.service('Upload.GetToken', (p, ctx) => {
    ctx.user();
    return [{ token: makeToken(), domain: `${app.host}/files/` }];
  });

  app.route('POST', '/upload', async (req, res) => {
    const fields = parseMultipart(await app.readBody(req), req.headers['content-type']);
    const key = fields.key && fields.key.toString('utf8');
    const reply = (status, body) => {
      res.writeHead(status, { 'Content-Type': 'application/json', 'X-Reqid': crypto.randomBytes(8).toString('hex') });
      res.end(JSON.stringify(body));
    };
    if (!fields.token || !checkToken(fields.token.toString('utf8'))) return reply(401, { error: 'bad token' });
    if (!key || !fields.file || key.includes('..') || key.startsWith('/')) return reply(400, { error: 'bad request' });
    const file = path.join(UPLOAD_DIR, key);
    fs.mkdirSync(path.dirname(file), { recursive: true });
    fs.writeFileSync(file, fields.file);
    reply(200, { key, hash: b64url(crypto.createHash('sha1').update(fields.file).digest()) });
  });

  app.route('GET', '/files/', (req, res) => {
    const key = decodeURIComponent(req.url.split('?')[0].slice('/files/'.length));
    const file = path.join(UPLOAD_DIR, key);
    if (!key || key.includes('..') || !fs.existsSync(file)) {
      res.writeHead(404);
      return res.end();
    }
    res.writeHead(200, { 'Content-Type': 'application/octet-stream' });
    fs.createReadStream(file).pipe(res);
  });

  app.route('GET', '/page/about', (req, res) => {
    res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
    res.end('<!DOCTYPE html><html><head><meta charset="utf-8"><title>About us</title></head>'
      + '<body><h1>Draveno</h1><p>Live courses and lecturers in one app.</p></body></html>');
  });
};
