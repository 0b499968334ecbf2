// Users and sign-in: Login.* services and the SMS stand-in (keeps each phone's code and logs it).
const crypto = require('crypto');

module.exports = (app) => {
  const db = app.db;
  db.codes = db.codes || {};
  const find = (phone) => db.users.find((u) => u.phone === phone);
  const needUser = (phone) => find(phone) || app.fail(1003, 'Phone not registered');

  // the user record with its token, without the password
  const session = (u) => {
    u.token = u.token || crypto.randomBytes(16).toString('hex');
    const {pwd, ...o} = u;
    return o;
  };

  // a code is used once
  const checkCode = (phone, code) => {
    if (!code || db.codes[phone] !== code) app.fail(1002, 'Wrong code');
    delete db.codes[phone];
  };

  app.service('Login.GetCode', (p) => {
    if (!p.phone) app.fail(1004, 'Enter the phone number');
    db.codes[p.phone] = String(100000 + crypto.randomInt(900000));
    console.log(`[sms] code ${db.codes[p.phone]} sent to ${p.phone}`);
    return [];
  });

  app.service('Login.Password', (p) => {
    const u = find(p.phone);
    if (!u || u.pwd !== p.pwd) app.fail(1001, 'Wrong phone or password');
    return session(u);
  });

  app.service('Login.Code', (p) => {
    const u = needUser(p.phone);
    checkCode(p.phone, p.code);
    return session(u);
  });

  app.service('Login.Register', (p) => {
    if (find(p.phone)) app.fail(1005, 'Phone already registered');
    checkCode(p.phone, p.code);
    const id = String(app.nextId());
    db.users.push({id, phone: p.phone, pwd: p.pwd, userNiceName: 'User ' + p.phone.slice(-4),
      avatar: '', avatarThumb: '', type: 0, follows: [], bought: []});
    db.messages = db.messages || [];
    db.messages.push({id: String(app.nextId()), uid: id, title: 'Welcome', content: 'Your account ' + p.phone + ' is ready.'});
    return [];
  });

  app.service('Login.ForgetPwd', (p) => {
    const u = needUser(p.phone);
    checkCode(p.phone, p.code);
    u.pwd = p.pwd;
    return [];
  });

  // the SMS stand-in's outbox for tests: GET /sms?phone=... answers the phone's pending code
  app.route('GET', '/sms', (req, res) => {
    res.end(db.codes[new URL(req.url, app.host).searchParams.get('phone')] || '');
  });
};
