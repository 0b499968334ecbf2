// App config (Home.GetConfig), upload tokens (Upload.GetToken), the upload endpoint the Qiniu SDK
// posts its multipart form to (POST /upload), the stored files (GET /files/<key>) and the
// "about us" page (GET /page/about).
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const UPLOAD_DIR = path.join(__dirname, '..', 'data', 'uploads');
const KEY = /^[\w-]+(\.\w+)?$/; // a stored file's name, never a path

// multipart/form-data -> { field: Buffer }
function parseMultipart(body, contentType) {
  const m = /boundary="?([^";]+)/.exec(contentType || '');
  const fields = {};
  if (!m) return fields;
  const boundary = Buffer.from(`--${m[1]}`);
  for (let start = body.indexOf(boundary), next; (next = body.indexOf(boundary, start + 1)) > 0; start = next) {
    const part = body.slice(start + boundary.length + 2, next - 2); // without the CRLFs around it
    const headerEnd = part.indexOf('\r\n\r\n');
    const name = /name="([^"]*)"/.exec(part.slice(0, headerEnd));
    if (name) fields[name[1]] = part.slice(headerEnd + 4);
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

  // A token as Qiniu's UpToken.parse reads it: accessKey:signature:base64({scope, deadline}).
  app.service('Upload.GetToken', (p, ctx) => {
    ctx.user();
    const policy = Buffer.from(JSON.stringify({ scope: 'draveno', deadline: 2e9 })).toString('base64');
    const token = `stub:${crypto.randomBytes(8).toString('hex')}:${policy}`;
    app.db.uploadTokens = (app.db.uploadTokens || []).concat(token);
    return [{ token, domain: `${app.host}/files/` }];
  });

  app.route('POST', '/upload', async (req, res) => {
    const fields = parseMultipart(await app.readBody(req), req.headers['content-type']);
    const key = String(fields.key);
    const ok = fields.file && KEY.test(key) && (app.db.uploadTokens || []).includes(String(fields.token));
    if (ok) {
      fs.mkdirSync(UPLOAD_DIR, { recursive: true });
      fs.writeFileSync(path.join(UPLOAD_DIR, key), fields.file);
    }
    res.writeHead(ok ? 200 : 400, { 'Content-Type': 'application/json', 'X-Reqid': 'stub' });
    res.end(JSON.stringify(ok ? { key } : { error: 'bad token or file' }));
  });

  app.route('GET', '/files/', (req, res) => {
    const key = req.url.split('?')[0].slice(7);
    const file = path.join(UPLOAD_DIR, key);
    if (!KEY.test(key) || !fs.existsSync(file)) {
      res.writeHead(404);
      return res.end();
    }
    res.writeHead(200, { 'Content-Type': 'application/octet-stream' });
    fs.createReadStream(file).pipe(res);
  });

  app.route('GET', '/page/about', (req, res) => {
    res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
    res.end('<html><head><title>About us</title></head><body><h1>Draveno</h1>'
      + '<p>Live courses and lecturers in one app.</p></body></html>');
  });
};
