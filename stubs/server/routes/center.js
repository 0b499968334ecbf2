// User centre: the signed-in user's header and menu, bought courses, courseware files,
// feedback, followed lecturers, a lecturer's home page and the name change.
module.exports = (app) => {
  const db = app.db;
  const lecturer = (u) => ({
    id: u.id, userNiceName: u.userNiceName, avatarThumb: u.avatarThumb, type: u.type, followNum: u.follows.length,
  });
  const bought = (u) => db.courses.filter((c) => u.bought.includes(c.id));
  // everything fits on page 1
  const page = (list, p) => (p.p > 1 ? [] : list);

  app.service('User.GetBaseInfo', (p, ctx) => ({
    ...lecturer(ctx.user()),
    list: [
      { id: 1, name: 'Bought courses' },
      { id: 2, name: 'Courseware' },
      { id: 3, name: 'Feedback' },
      { id: 5, name: 'Help', href: `${app.host}/page/help` },
      { id: 4, name: 'About us' },
      { id: 6, name: 'Settings' },
    ],
  }));

  app.service('User.BuyCourses', (p, ctx) => page(app.courses(bought(ctx.user()), ctx.user()), p));

  app.service('User.Courseware', (p, ctx) => page(bought(ctx.user()).map((c) => ({
    name: `courseware-${c.id}.txt`, url: `${app.host}/courseware/${c.id}`,
  })), p));
  app.route('GET', '/courseware/', (req, res) => {
    const c = db.courses.find((x) => x.id === req.url.split('/')[2]);
    if (!c) { res.writeHead(404); return res.end(); }
    res.end(`Courseware of ${c.name}\n`);
  });
  app.route('GET', '/page/help', (req, res) => {
    res.writeHead(200, { 'Content-Type': 'text/html; charset=utf-8' });
    res.end('<p>Your bought courses and their courseware are in your user centre.</p>');
  });

  app.service('User.FeedBack', (p, ctx) => {
    db.feedbacks = db.feedbacks || [];
    db.feedbacks.push({ uid: ctx.user().id, content: p.content });
    return [];
  });

  app.service('User.Follows', (p, ctx) => page(db.users.filter((x) => ctx.user().follows.includes(x.id)).map(lecturer), p));

  app.service('User.TeacherHome', (p, ctx) => {
    const u = ctx.user();
    const t = db.users.find((x) => x.id === p.touid);
    if (!t) app.fail(1001, 'No such lecturer');
    return { ...lecturer(t), course: app.courses(db.courses.filter((c) => c.teacherId === t.id), u) };
  });

  app.service('User.UpdateName', (p, ctx) => {
    const u = ctx.user();
    if (!p.name) app.fail(1001, 'Please enter a name');
    u.userNiceName = p.name;
    return [];
  });
};
