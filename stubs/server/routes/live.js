// Live rooms: socket.io 'conn' {liveId, uid} joins a room, 'send' {"_method_": event, ...} (ack
// true once relayed) and POST /live/send {room, event, data} (the lecturer) go to the whole room as
// 'broadcast'. The room keeps mutes, class tests and questions for later entrants.
module.exports = (app) => {
  const db = app.db;
  const b64 = (s) => Buffer.from(String(s || ''), 'utf8').toString('base64');
  const parse = (m) => (typeof m === 'string' ? JSON.parse(m) : m);
  const members = {}; // live id -> {socket id: uid}
  const room = (id) => {
    db.liveRooms = db.liveRooms || {};
    return db.liveRooms[id] || (db.liveRooms[id] = { shutAll: 0, shut: {}, tests: [], questions: [], answers: [] });
  };
  const findLive = (id) => db.lives.find((l) => l.id === String(id)) || app.fail(1001, 'The live room does not exist');

  function relay(liveId, msg) {
    const r = room(liveId);
    const on = parseInt(msg.action, 10) === 1 ? 1 : 0;
    if (msg._method_ === 'Shutup') r.shut[msg.uid] = on;
    if (msg._method_ === 'roomShutup') r.shutAll = on;
    if (msg._method_ === 'exam') r.tests.push({ id: app.nextId(), title: msg.title || '' });
    if (msg._method_ === 'robans') {
      msg.question.id = msg.question.id || app.nextId();
      r.questions.push(msg.question);
    }
    app.io.to(liveId).emit('broadcast', msg);
  }

  app.io.on('connection', (socket) => {
    socket.on('conn', (m) => {
      const info = parse(m);
      socket.liveId = String(info.liveId);
      socket.join(socket.liveId);
      (members[socket.liveId] = members[socket.liveId] || {})[socket.id] = String(info.uid);
    });
    socket.on('send', (m, ack) => {
      if (socket.liveId) relay(socket.liveId, parse(m));
      if (ack) ack(!!socket.liveId);
    });
    socket.on('disconnect', () => {
      if (socket.liveId) delete members[socket.liveId][socket.id];
    });
  });

  app.route('POST', '/live/send', async (req, res) => {
    const body = JSON.parse((await app.readBody(req)).toString('utf8'));
    const known = db.lives.some((l) => l.id === String(body.room));
    if (known) relay(String(body.room), Object.assign({}, body.data, { _method_: body.event }));
    res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(known ? { code: 0, msg: '' } : { code: 1001, msg: 'The live room does not exist' }));
  });

  // expandParm values Base64 (StringUtil.decryptUrl).
  app.service('Live.GetLiveInfo', (p, ctx) => {
    const u = ctx.user();
    const live = findLive(p.liveId);
    const r = room(live.id);
    return {
      id: live.id, liveUid: live.liveUid, stream: live.stream, lessionId: live.lessionId,
      type: live.type, liveGuide: live.liveGuide, chatserver: app.host,
      expandParm: JSON.stringify({
        uuid: b64(live.uuid), roomtoken: b64(live.roomtoken), sound_appid: b64(live.soundAppid),
        shutup_me: r.shut[u.id] || 0, shutup_room: r.shutAll,
      }),
    };
  });

  app.service('Live.Courseware', (p, ctx) => {
    ctx.user();
    const c = db.courses.find((x) => x.id === findLive(p.liveId).courseId);
    return c ? [{ name: `courseware-${c.id}.txt` }] : [];
  });

  // The users whose sockets are in the room now.
  app.service('Live.Students', (p, ctx) => {
    ctx.user();
    const live = findLive(p.liveId);
    const uids = new Set(Object.values(members[live.id] || {}));
    return db.users.filter((x) => uids.has(x.id) && x.id !== live.liveUid)
      .map((x) => ({ id: x.id, userNiceName: x.userNiceName, avatarThumb: x.avatarThumb }));
  });

  app.service('Live.ClassTests', (p, ctx) => {
    ctx.user();
    return room(findLive(p.liveId).id).tests.slice().reverse();
  });

  // One answer per user and question; the lecturer hears it in the room.
  app.service('Live.Answer', (p, ctx) => {
    const u = ctx.user();
    const live = findLive(p.liveId);
    const r = room(live.id);
    if (!r.questions.some((q) => String(q.id) === String(p.questionId))) app.fail(1002, 'The question does not exist');
    if (r.answers.some((a) => a.uid === u.id && a.questionId === p.questionId)) app.fail(1004, 'You have answered');
    const a = { uid: u.id, questionId: p.questionId, answer: p.answer };
    r.answers.push(a);
    relay(live.id, Object.assign({ _method_: 'answer' }, a));
    return a;
  });
};
