// User centre (issue 6): the signed-in user's header and menu, bought courses, courseware files,
// feedback, followed lecturers, a lecturer's home page and the name change.
module.exports = (app) => {
  const db = app.db;
  const course = (c, u) => ({ ...c, isBuy: (u.bought || []).includes(c.id) ? 1 : 0 });
  const lecturer = (u) => ({
    id: u.id, userNiceName: u.userNiceName, avatar: u.avatar, avatarThumb: u.avatarThumb, type: u.type,
    followNum: (u.follows || []).length,
  });
  const page = (list, p) => (parseInt(p.p || p.page || '1', 10) > 1 ? [] : list);

  app.service('User.GetBaseInfo', (p, ctx) => {
    const u = ctx.user();
    const list = [
      { id: 1, name: 'Bought courses' },
      { id: 2, name: 'Courseware' },
      { id: 3, name: 'Feedback' },
      { id: 5, name: 'Help', href: `${app.host}/page/help` },
      { id: 4, name: 'About us' },
      { id: 6, name: 'Settings' },
    ];
    return { ...lecturer(u), list };
  });

  app.service('User.BuyCourses', (p, ctx) => {
    const u = ctx.user();
    return page(db.courses.filter((c) => (u.bought || []).includes(c.id)).map((c) => course(c, u)), p);
  });

  // One file per bought course, served below.
  app.service('User.Courseware', (p, ctx) => {
    const u = ctx.user();
    return page(db.courses.filter((c) => (u.bought || []).includes(c.id)).map((c) => ({
      id: c.id, name: `courseware-${c.id}.txt`, url: `${app.host}/courseware/${c.id}`,
    })), p);
  });
  app.route('GET', '/courseware/', (req, res) => {
    const c = db.courses.find((x) => x.id === req.url.split('?')[0].split('/')[2]);
    if (!c) { res.writeHead(404); return res.end(); }
    res.writeHead(200, { 'Content-Type': 'text/plain; charset=utf-8' });
    res.end(`Courseware of ${c.name}\n`);
  });
  app.route('GET', '/page/help', (req, res) => {
    res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
    res.end('<html><body><h3>Help</h3><p>Bought courses and their courseware are listed in your user centre.</p></body></html>');
  });

  app.service('User.FeedBack', (p, ctx) => {
    const u = ctx.user();
    if (!p.content) app.fail(1001, 'Please enter your feedback');
    db.feedbacks = db.feedbacks || [];
    db.feedbacks.push({ id: app.nextId(), uid: u.id, content: p.content, time: Date.now() });
    return [];
  });

  app.service('User.Follows', (p, ctx) => {
    const u = ctx.user();
    return page(db.users.filter((x) => (u.follows || []).includes(x.id)).map(lecturer), p);
  });

  app.service('User.TeacherHome', (p, ctx) => {
    const u = ctx.user();
    const t = db.users.find((x) => x.id === p.touid);
    if (!t) app.fail(1001, 'No such lecturer');
    return { ...lecturer(t), course: db.courses.filter((c) => c.teacherId === t.id).map((c) => course(c, u)) };
  });

  app.service('User.UpdateName', (p, ctx) => {
    const u = ctx.user();
    if (!p.name) app.fail(1001, 'Please enter a name');
    u.userNiceName = p.name;
    return [];
  });
};
