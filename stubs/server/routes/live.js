// Live rooms (issue 10): the socket.io room relay, the rooms' data services and a route to play the
// lecturer.
//
// Protocol (messages are JSON objects, or their JSON text):
//   client -> 'conn' {uid, token, liveId, liveUid, stream, lessionId}: joins room liveId (again on
//             every reconnect).
//   client -> 'send' {"_method_": event, ...data}, ack: relayed to the whole room, sender included;
//             ack(true) once relayed, ack(false) if the socket has not joined a room.
//   server -> 'broadcast' {"_method_": event, ...data}: every room event.
// Events:
//   LinkMic {action, uid, uname, avatar}: 1 apply, 4 cancel apply (students); 2 agree, 3 refuse,
//     5 take off the mic (lecturer); 6 left the mic by own request.
//   setWhite {uid, action 1 may draw / 0 not}; setLiveModel {uid, type "audio"|"video", action 1 mute / 0}
//   Shutup {uid, action 1/0}; roomShutup {action 1/0}; Kick {uid}; StopLive {}
//   robans {question: {id, title, options: [{content}]}}: a question; answers come in by Live.Answer
//     and go to the room as answer {uid, questionId, answer}.
//   exam {title}: a new class test (listed by Live.ClassTests).
//   SendMsg {ct: chat message}; SendMsg {action} (normal room) ends the live there.
// The server keeps per room what later entrants need: mutes (expandParm shutup_me / shutup_room),
// class tests, questions and answers.
//   POST /live/send {room, event, data}: emits data as event to room (a live id), as the lecturer
//   would; answers {code:0} or {code:1001} for an unknown live.
module.exports = (app) => {
  const db = app.db;
  const b64 = (s) => Buffer.from(String(s || ''), 'utf8').toString('base64');
  const parse = (m) => (typeof m === 'string' ? JSON.parse(m) : m || {});
  const members = {}; // live id -> {socket id: uid}
  const room = (id) => {
    db.liveRooms = db.liveRooms || {};
    return db.liveRooms[id] || (db.liveRooms[id] = { shutAll: 0, shut: {}, tests: [], questions: [], answers: [] });
  };
  const findLive = (id) => {
    const live = db.lives.find((l) => l.id === String(id));
    if (!live) app.fail(1001, 'The live room does not exist');
    return live;
  };

  // Keeps the state an event changes, then sends it to everyone in the room.
  function relay(liveId, msg) {
    const r = room(liveId);
    const on = parseInt(msg.action, 10) === 1 ? 1 : 0;
    if (msg._method_ === 'Shutup') r.shut[msg.uid] = on;
    if (msg._method_ === 'roomShutup') r.shutAll = on;
    if (msg._method_ === 'exam') r.tests.push({ id: app.nextId(), title: msg.title || '', addtime: Date.now() });
    if (msg._method_ === 'robans' && msg.question) {
      msg.question.id = msg.question.id || app.nextId();
      r.questions.push(msg.question);
    }
    app.io.to(String(liveId)).emit('broadcast', msg);
  }

  app.io.on('connection', (socket) => {
    socket.on('conn', (m) => {
      const info = parse(m);
      if (socket.liveId) {
        socket.leave(socket.liveId);
        delete members[socket.liveId][socket.id];
      }
      socket.liveId = String(info.liveId);
      socket.join(socket.liveId);
      (members[socket.liveId] = members[socket.liveId] || {})[socket.id] = String(info.uid);
    });
    socket.on('send', (m, ack) => {
      const ok = !!socket.liveId;
      if (ok) relay(socket.liveId, parse(m));
      if (typeof ack === 'function') ack(ok);
    });
    socket.on('disconnect', () => {
      if (socket.liveId && members[socket.liveId]) delete members[socket.liveId][socket.id];
    });
  });

  app.route('POST', '/live/send', async (req, res) => {
    const body = JSON.parse((await app.readBody(req)).toString('utf8') || '{}');
    const known = db.lives.some((l) => l.id === String(body.room));
    if (known) relay(String(body.room), Object.assign({}, body.data, { _method_: body.event }));
    res.writeHead(200, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(known ? { code: 0, msg: '' } : { code: 1001, msg: 'The live room does not exist' }));
  });

  // The LiveBean to enter a room (p.liveId); expandParm values Base64 (StringUtil.decryptUrl).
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

  // The live's course's courseware file (the one User.Courseware lists).
  app.service('Live.Courseware', (p, ctx) => {
    ctx.user();
    const c = db.courses.find((x) => x.id === findLive(p.liveId).courseId);
    return c ? [{ id: c.id, name: `courseware-${c.id}.txt`, url: `${app.host}/courseware/${c.id}` }] : [];
  });

  // The users whose sockets are in the room now, each once.
  app.service('Live.Students', (p, ctx) => {
    ctx.user();
    const live = findLive(p.liveId);
    const uids = [...new Set(Object.values(members[live.id] || {}))].filter((id) => id !== live.liveUid);
    return uids.map((id) => db.users.find((x) => x.id === id)).filter(Boolean)
      .map((x) => ({ id: x.id, userNiceName: x.userNiceName, avatar: x.avatar, avatarThumb: x.avatarThumb }));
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
    if (!p.answer) app.fail(1003, 'Please choose an answer');
    if (r.answers.some((a) => a.uid === u.id && a.questionId === p.questionId)) app.fail(1004, 'You have answered');
    const a = { uid: u.id, questionId: p.questionId, answer: p.answer };
    r.answers.push(a);
    relay(live.id, Object.assign({ _method_: 'answer' }, a));
    return a;
  });
};
