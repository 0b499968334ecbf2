// Live-room chat store: Live.SendChat keeps a message, Live.ChatList pages through a room's messages.
module.exports = (app) => {
  const chats = () => (app.db.chats = app.db.chats || []);
  const num = (v) => parseInt(v, 10) || 0;

  // type 0 all, 1 the lecturer's, 2 questions; older than lastid (0: newest); last 20, oldest first
  app.service('Live.ChatList', (p, ctx) => {
    ctx.user();
    const type = num(p.type);
    const lastid = num(p.lastid);
    return chats().filter((c) => c.liveId === p.liveid
      && (!lastid || c.id < lastid)
      && (type !== 1 || c.uid === c.liveUid)
      && (type !== 2 || c.status > 0)).slice(-20);
  });

  app.service('Live.SendChat', (p, ctx) => {
    const u = ctx.user();
    const live = (app.db.lives || []).find((l) => l.id === p.liveid);
    if (!live) app.fail(1001, 'The live room does not exist');
    // mutes are kept per room by routes/live.js; the lecturer is never muted
    const r = (app.db.liveRooms || {})[live.id];
    if (r && u.id !== live.liveUid && (r.shutAll || r.shut[u.id])) app.fail(1004, 'You are muted');
    const type = num(p.type);
    if (!type && !(p.content || '').trim()) app.fail(1002, 'Please enter something');
    if (type && !p.url) app.fail(1003, 'The voice was not uploaded');
    const chat = {
      id: app.nextId(), uid: u.id, userNiceName: u.userNiceName, liveUid: live.liveUid, liveId: live.id,
      type, content: p.content || '', url: p.url || '', voiceLength: num(p.voiceLength), status: num(p.status),
    };
    chats().push(chat);
    return chat;
  });
};
